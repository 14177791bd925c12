package app.network.gson;

import api.Sourced;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import http.MediaType;
import http.RequestBody;

import io.Buffer;
import io.BufferOutputStream;
import io.ByteString;

import json.JsonWriter;

/**
 * Converter which uses Gson to convert instances of Java objects to JSON.
 * @param <T> request body type.
 */
public final class GsonRequestBodyConverter<T> implements Sourced {

	public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
	public static final Charset UTF_8 = Charset.forName("UTF-8");
	
	public final Gson gson;
	public final TypeAdapter<T> adapter;
	
	public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
		this.gson = gson;
		this.adapter = adapter;
	}
	
	/**
	 * Serializes into an in-memory buffer, encoded as UTF-8 to match the charset declared in
	 * MEDIA_TYPE.
	 */
	@Override
	public final Object convert(Object value) {
		
		Buffer buffer = new Buffer();
		OutputStreamWriter writer = new OutputStreamWriter(new BufferOutputStream(buffer), UTF_8);
		JsonWriter jsonWriter = gson.e(writer);
		// The cast to T is unchecked. A value of the wrong type fails inside the adapter.
		adapter.c(jsonWriter, (T) value);
		// Closed before the buffer is read, because OutputStreamWriter keeps encoded bytes until
		// it is flushed.
		jsonWriter.close();
		ByteString content = buffer.readByteString();
		return new RequestBody( MEDIA_TYPE, content );
	}

}
