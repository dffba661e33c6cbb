/*
 * Wraps another Moshi adapter so JSON null maps to Java null in both directions, and the delegate
 * only ever sees non-null tokens and values.
 */
package app.json.adapter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

/**
 * JSON adapter that reads and writes null when the value is null.
 */
public final class NullSafeAdapter<T> extends JsonAdapter<T>
{
    private final JsonAdapter<T> delegate;

    public NullSafeAdapter(JsonAdapter<T> delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public T fromJson(JsonReader reader) throws IOException
    {
        // nextNull consumes the null token and returns null, leaving the reader at the following
        // value.
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull();

        return delegate.fromJson(reader);
    }

    @Override
    public void toJson(JsonWriter writer, T value) throws IOException
    {
        // A null value becomes a literal JSON null without calling the delegate.
        if (value == null) writer.nullValue();
        else delegate.toJson(writer, value);
    }

    @Override
    public String toString()
    {
        return delegate + ".nullSafe()";
    }
}
