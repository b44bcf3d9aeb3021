// Stand-in for the card-payment SDK's BER-TLV parse result: the tags BerTLVTag.Parse found, looked up by tag number.
package ibox.pro.sdk.external.hardware.reader.tlv;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class BerTLVParseResult {
    private final SparseArray<BerTLVTag> tags;

    public BerTLVParseResult(SparseArray<BerTLVTag> tags) {
        this.tags = tags;
    }

    public BerTLVTag find(int tag) {
        return tags.get(tag);
    }

    public List<BerTLVTag> getAll() {
        List<BerTLVTag> result = new ArrayList<>(tags.size());
        for (int i = 0; i < tags.size(); i++)
            result.add(tags.valueAt(i));
        return result;
    }
}
