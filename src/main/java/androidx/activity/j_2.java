package androidx.activity;

import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;

import com.ralmerel.ultrapixellite.R;

/**
 * The app's merged lambda placed in this package: kind picks what run() does with target.
 */
public final class j_2 implements Runnable {
    public final Object target;
    public final int kind;

    public j_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 16:
                // The recorder could not finish the video (target is the camera view model).
                Toast.makeText(((AndroidViewModel) target).getApplication(), R.string.error_occured,
                               Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
