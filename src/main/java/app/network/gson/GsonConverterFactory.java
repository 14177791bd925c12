package app.network.gson;

import api.RestClient;
import api.Sourced;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import common.GsonResponseBodyConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import http.ResponseBody;
import reflect.TypeToken;

/**
 * Factory for producing Converters.
 */
public final class GsonConverterFactory extends Sourced.Factory {

	public final Gson gson;
	
	/**
	 * One Gson instance serves every converter this factory creates.
	 */
	public GsonConverterFactory(Gson gson) {
		this.gson = gson;
	}


	/**
	 * Annotations are not consulted. Only the declared type picks the adapter.
	 */
	@Override
	public final Sourced requestBodyConverter(Type type) {
		
		TypeAdapter adapter = gson.c(new TypeToken<>(type));
		
		return new GsonRequestBodyConverter<>(gson, adapter);
	}


	@Override
	public final Sourced<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, RestClient client) {
		
		TypeAdapter adapter = gson.c(new TypeToken<>(type));
		
		return new GsonResponseBodyConverter(gson, adapter, 4);
	}
}
