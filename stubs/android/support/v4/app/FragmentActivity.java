// Stand-in for the support library's FragmentActivity, the base of AppCompatActivity. Ion links
// against it: its Ion.with(Fragment) takes the fragment's activity as a Context.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
