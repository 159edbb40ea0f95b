// Stand-in for AndroidX AppCompat's AppCompatActivity, which is served only as an AAR that a Maven
// build can't put on a class path: here it is a plain android.app.Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
