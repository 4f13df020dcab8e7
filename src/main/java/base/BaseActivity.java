package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's base screen: an AppCompatActivity, so a screen can set its toolbar as the action bar.
 */
public class BaseActivity extends AppCompatActivity {
}
