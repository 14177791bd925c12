/*
 * Retrofit converter factory sharing one Gson: request bodies go through GsonRequestBodyConverter
 * with the adapter Gson picks for the parameter type, while response bodies are handed to
 * Retrofit's stock Gson converter.
 */
package app.network.gson;

import retrofit2.Converter;
import retrofit2.Retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import com.google.gson.reflect.TypeToken;

/**
 * Factory for producing Converters.
 */
public final class GsonConverterFactory extends Converter.Factory {

	public final Gson gson;
	
	public GsonConverterFactory(Gson gson) {
		this.gson = gson;
	}


	@Override
	public final Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
		
		TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
		
		return new GsonRequestBodyConverter<>(gson, adapter);
	}


	@Override
	public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit client) {
		
		// Fully qualified because this class shares the simple name GsonConverterFactory.
		return retrofit2.converter.gson.GsonConverterFactory.create(gson).responseBodyConverter(type, annotations, client);
	}
}
