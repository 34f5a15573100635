/*
 * Home screen opened after login. It shows a swipeable banner of five images with a linked page
 * indicator and three buttons that open the account-opening screens. On API 30 and above it opens
 * the all-files-access settings page each time it is created without that access. When destroyed,
 * it clears the logged_in flag that LoginActivity sets.
 */
package tz.co.tcbbank.agencybanking

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager
import com.zhpan.indicator.IndicatorView
import kotlinx.android.synthetic.main.activity_main.*
import tz.co.tcbbank.agencybanking.adapters.BannerPagerAdapter

class MainActivity : BaseActivity() {

    /**
     * Indicator colours, resolved in onCreate from resources: white for idle pages, green for the
     * current one.
     */
    private var normalColor: Int = 0
    private var checkedColor: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val viewPager = findViewById<ViewPager>(R.id.banner_view)
        val adapter = BannerPagerAdapter(
            this, intArrayOf(
                R.drawable.tpb1,
                R.drawable.tpb2,
                R.drawable.tpb3,
                R.drawable.tpb5,
                R.drawable.tpb6
            )
        )
        viewPager.adapter = adapter

        val indicatorView = findViewById<IndicatorView>(R.id.indicator_view)
        normalColor = ContextCompat.getColor(this, R.color.white)
        checkedColor = ContextCompat.getColor(this, R.color.green_700)
        // The width and height come from dimension resources, converted to pixels by getDimension.
        // setupWithViewPager keeps the highlighted slider in step with the banner page.
        indicatorView
            .setSliderColor(normalColor, checkedColor)
            .setSliderWidth(indicatorView.resources.getDimension(R.dimen.dp_10))
            .setSliderHeight(indicatorView.resources.getDimension(R.dimen.dp_5))
            .setSlideMode(3)
            .setIndicatorStyle(0)
            .setupWithViewPager(viewPager)

        if (Build.VERSION.SDK_INT >= 30) {
            if (!Environment.isExternalStorageManager()) {
                // The package URI targets this app's entry in the system all-files-access screen.
                val uri = Uri.parse("package:tz.co.tcbbank.agencybanking")
                startActivity(Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri))
            }
        }

        have_account_btn.setOnClickListener {
            startActivity(Intent(this, ExistingAccountActivity::class.java))
        }

        nida_nin_btn.setOnClickListener {
            startActivity(Intent(this, NidaAccountActivity::class.java))
        }

        other_id_btn.setOnClickListener {
            startActivity(Intent(this, OtherAccountActivity::class.java))
        }
    }

    override fun getBottomNavigationMenuItemId(): Int {
        return R.id.action_home
    }

    /**
     * Resets logged_in whenever this Activity is destroyed, including a configuration change.
     */
    override fun onDestroy() {
        super.onDestroy()
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val edit = prefs.edit()
        edit.putBoolean("logged_in", false)
        edit.apply()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }
}
