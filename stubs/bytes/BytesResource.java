// Stands for com.bumptech.glide.load.resource.bytes.BytesResource under the name bytes.BytesResource.
package bytes;

public class BytesResource extends com.bumptech.glide.load.resource.bytes.BytesResource
        implements engine.Resource<byte[]> {
    public BytesResource(byte[] bytes) {
        super(bytes);
    }
}
