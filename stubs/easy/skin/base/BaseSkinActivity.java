// Stand-in for the private easy.skin BaseSkinActivity (not served): the skin-aware activity base, a plain AppCompatActivity here.
package easy.skin.base;

import android.support.v7.app.AppCompatActivity;

public class BaseSkinActivity extends AppCompatActivity {
}
