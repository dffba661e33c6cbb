/*
 * Wraps another Moshi adapter so JSON null is rejected both ways: reading throws JsonDataException
 * naming the reader's path when the next token is null, writing throws naming the writer's path
 * when the value is null, and all other values go to the delegate.
 */
package app.json.adapter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

/**
 * JSON adapter that throws JsonDataException when the value is null.
 */
public final class NonNullAdapter<T> extends JsonAdapter<T>
{
    private final JsonAdapter<T> delegate;

    public NonNullAdapter(JsonAdapter<T> delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public T fromJson(JsonReader reader) throws IOException
    {
        // peek does not consume the token, so a non-null value is still whole when the delegate
        // reads it.
        if (reader.peek() == JsonReader.Token.NULL)
        {
            throw new JsonDataException(
                    "Unexpected null at " + reader.getPath()
            );
        }

        return delegate.fromJson(reader);
    }

    @Override
    public void toJson(JsonWriter writer, T value) throws IOException
    {
        if (value == null)
        {
            throw new JsonDataException(
                    "Unexpected null at " + writer.getPath()
            );
        }

        delegate.toJson(writer, value);
    }

    @Override
    public String toString()
    {
        return delegate + ".nonNull()";
    }
}
