/*
 * Click handler whose action depends on an integer code fixed at construction; the two untyped
 * payloads are cast according to that code. Code 0 destroys a destroyable view, then empties a
 * frame. Any other code opens the item's video link in a view intent, or its shop link if the
 * video link is empty, through the adapter's context.
 */
package app.camera.callbacks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import adapters.ItemAdapter;
import items.ItemInfo;
import views.DestroyableView;

public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final Object extra;
    public final int kind;

    public ActionClickListener(final int code, final Object target, final Object extra) {
        kind = code;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(final View v) {
        switch (kind) {
            case 0: {
                final DestroyableView controller = (DestroyableView) target;
                final FrameLayout frame = (FrameLayout) extra;
                controller.destroy();
                frame.removeAllViews();
                break;
            }
            default: {
                final ItemAdapter holder = (ItemAdapter) target;
                final ItemInfo item = (ItemInfo) extra;
                final Context context = holder.context;
                // Any exception here is only printed, including a null link or no app to handle
                // the intent, so the click never crashes. When both links are empty, nothing
                // happens.
                try {
                    if (!item.videoUrl.equals("")) {
                        final Intent videoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.videoUrl));
                        context.startActivity(videoIntent);
                    } else if (!item.shopUrl.equals("")) {
                        Intent shopIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.shopUrl));
                        context.startActivity(shopIntent);
                    }
                } catch (final Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
