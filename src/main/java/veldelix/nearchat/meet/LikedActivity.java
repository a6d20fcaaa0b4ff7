/*
 * Shows the liked-profiles fragment in container_body with a toolbar up button and a banner ad,
 * and back or up finishes the activity. The fragment is built on first start or fetched from the
 * saved bundle under "currentFragment" on recreation, and onSaveInstanceState writes it back under
 * that key. loadAdView runs at the end of onCreate, after setContentView has made adfb_view
 * available.
 */
package veldelix.nearchat.meet;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import veldelix.nearchat.meet.aDatpp.AppDatMain;

import base.BaseActivity;
import app.fragments.LikedFragment;

public class LikedActivity extends BaseActivity {
	
	Toolbar toolbar;
	
	Fragment fragment;

	Boolean restored = false;

    RelativeLayout adContainer;

    AppDatMain app;
    /**
     * Casts the application context to AppDatMain, so the app must run under that Application
     * class, then hands it the adfb_view container to fill with a banner.
     */
    private void loadAdView() {
        app = (AppDatMain) getApplicationContext();
        adContainer = (RelativeLayout) findViewById(R.id.adfb_view);
        app.showBannerAd(adContainer);

    }

    @Override
    public void onBackPressed() {
        finish();
    }




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liked);
		toolbar = findViewById (R.id.toolbar);
		setSupportActionBar (toolbar);
		

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
        
        if (savedInstanceState != null) 
        {
        	fragment = getSupportFragmentManager().getFragment(savedInstanceState, "currentFragment");
        	restored = savedInstanceState.getBoolean("restore");
        }    
        else 
        {
        	fragment = new LikedFragment();
            // The liked title is set only on a fresh start, not when the bundle is non-null.
            getSupportActionBar().setTitle(R.string.title_activity_liked);
        	restored = false;
        } 
        	
        getSupportFragmentManager()
        		.beginTransaction()
        		.replace(R.id.container_body, fragment)
        		.commit();

        // Runs on every creation, restored or not, so a banner is requested again after each
        // rotation.
        loadAdView();
	
	}
	


	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
                finish();
                break;

			default:
			    return super.onOptionsItemSelected(item);
		}
		return true;
	}
	

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putBoolean("restore", true);
		getSupportFragmentManager().putFragment(outState, "currentFragment", fragment);
	}
}
