/*
 * Shows the nearby-people fragment in container_body with a toolbar up button, and back and up
 * both finish the activity. A new fragment is created on first start, and on recreation the saved
 * one is fetched from the bundle under "currentFragment", matching what onSaveInstanceState
 * writes.
 */
package veldelix.nearchat.meet;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import base.BaseActivity;
import app.fragments.PeopleNearbyFragment;

public class PeopleNearbyActivity extends BaseActivity {

	Toolbar toolbar;
	
	Fragment fragment;
	
	Boolean restored = false;


    @Override
    public void onBackPressed() {
        finish();
    }


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_people_nearby);
		toolbar = findViewById (R.id.toolbar);
		setSupportActionBar (toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

        
        // A non-null bundle means recreation: the fragment is fetched rather than rebuilt and
        // restored reads the saved flag.
        if (savedInstanceState != null) 
        {
        	fragment = getSupportFragmentManager().getFragment(savedInstanceState, "currentFragment");
        	restored = savedInstanceState.getBoolean("restore");
        }    
        else 
        {
        	fragment = new PeopleNearbyFragment();
            // The nearby title is set only on a fresh start, not when the bundle is non-null.
            getSupportActionBar().setTitle(R.string.title_activity_nearby);
        	restored = false;
        } 
        	
        getSupportFragmentManager()
        		.beginTransaction()
        		.replace(R.id.container_body, fragment)
        		.commit();
	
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
		
		// Always written as true, so onCreate sees restored as true after any recreation.
		outState.putBoolean("restore", true);
		getSupportFragmentManager().putFragment(outState, "currentFragment", fragment);
	}	

}
