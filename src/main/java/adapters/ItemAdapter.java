package adapters;

import android.content.Context;

/**
 * Holds the context that item clicks open their links with.
 */
public class ItemAdapter {
    /**
     * Held for the adapter's whole lifetime, so the context stays referenced as long as the
     * adapter does.
     */
    public final Context context;

    public ItemAdapter(Context context) {
        this.context = context;
    }
}
