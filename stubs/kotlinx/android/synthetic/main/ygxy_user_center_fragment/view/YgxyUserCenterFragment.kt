// Stand-in for the kotlin-android-extensions generated view accessors of layout ygxy_user_center_fragment.
package kotlinx.android.synthetic.main.ygxy_user_center_fragment.view

import UCUX.APP.R
import android.view.View
import android.widget.ImageView
import android.widget.TextView

val View.userDescText: TextView get() = findViewById(R.id.userDescText)
val View.userNameText: TextView get() = findViewById(R.id.userNameText)
val View.myFocusCountText: TextView get() = findViewById(R.id.myFocusCountText)
val View.myQuestionCountText: TextView get() = findViewById(R.id.myQuestionCountText)
val View.recentlyStudyText: TextView get() = findViewById(R.id.recentlyStudyText)
val View.avatarImage: ImageView get() = findViewById(R.id.avatarImage)
val View.myFocusLayout: View get() = findViewById(R.id.myFocusLayout)
val View.myQuestionLayout: View get() = findViewById(R.id.myQuestionLayout)
val View.recentlyLayout: View get() = findViewById(R.id.recentlyLayout)
