/*
 * Shows a gallery fragment in container_body with a toolbar up button and a hidden floating action
 * button, and both back and up just finish the activity. The fragment comes from the saved bundle
 * under "currentFragment" on recreation or is built new otherwise, and onSaveInstanceState stores
 * it under that key along with a restore flag.
 */
package veldelix.nearchat.meet;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import base.BaseActivity;

public class GalleryActivity extends BaseActivity {
	
	Toolbar toolbar;
	
	Fragment fragment;

	FloatingActionButton fabButton;
	
	
	Boolean restored = false;
	
	
	@Override
    public void onBackPressed() {
		finish();
    }	
	
   
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		toolbar = findViewById (R.id.toolbar);
		setSupportActionBar (toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
        
        fabButton = findViewById(R.id.fabButton);
        // Hidden on every start, so the layout's button never appears on this screen.
        fabButton.setVisibility(View.GONE);
    
        
        // On recreation the fragment is fetched by the same key onSaveInstanceState uses, and
        // restored becomes true.
        if (savedInstanceState != null) 
        {
        	fragment = getSupportFragmentManager().getFragment(savedInstanceState, "currentFragment");
        	restored = savedInstanceState.getBoolean("restore");
        }    
        else 
        {
        	fragment = new GalleryFragment();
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
		
		// Always true, so onCreate reads restored as true after any recreation.
		outState.putBoolean("restore", true);
		getSupportFragmentManager().putFragment(outState, "currentFragment", fragment);
	}	
	
	
	

}
