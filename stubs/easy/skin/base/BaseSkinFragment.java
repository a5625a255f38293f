// Stand-in for the private easy.skin BaseSkinFragment (not served): the skin-aware fragment base, a plain support Fragment here.
package easy.skin.base;

import android.support.v4.app.Fragment;

public class BaseSkinFragment extends Fragment {
}
