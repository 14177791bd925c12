/*
 * Serializes one value to JSON with the given adapter and Gson writer settings, and returns the
 * bytes as an OkHttp request body typed application/json in UTF-8.
 */
package app.network.gson;

import retrofit2.Converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.ByteString;

import com.google.gson.stream.JsonWriter;

/**
 * Converter which uses Gson to convert instances of Java objects to JSON.
 * @param <T> request body type.
 */
public final class GsonRequestBodyConverter<T> implements Converter {

	public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
	public static final Charset UTF_8 = Charset.forName("UTF-8");
	
	public final Gson gson;
	public final TypeAdapter<T> adapter;
	
	public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
		this.gson = gson;
		this.adapter = adapter;
	}
	
	@Override
	public final Object convert(Object value) throws IOException {
		
		Buffer buffer = new Buffer();
		OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
		// newJsonWriter applies the Gson instance's writer settings, such as null handling and
		// HTML escaping.
		JsonWriter jsonWriter = gson.newJsonWriter(writer);
		adapter.write(jsonWriter, (T) value);
		// Closing flushes the OutputStreamWriter into the buffer; reading before this could miss
		// bytes still held by the writer.
		jsonWriter.close();
		ByteString content = buffer.readByteString();
		return RequestBody.create( MEDIA_TYPE, content );
	}

}
