/*
 * Hosts a messages list in container_body under a toolbar with an up button, and sends both back
 * and up to a fresh main screen that replaces the whole task. The fragment is built new on first
 * start or fetched from the saved bundle under "currentFragment" on recreation, and
 * onSaveInstanceState writes it back under that same key, so the two must stay in step.
 */
package veldelix.nearchat.meet;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import base.BaseActivity;
import app.fragments.MessagesFragment;

public class DialogsActivity extends BaseActivity {
	
	Toolbar toolbar;
	
	Fragment fragment;

	Boolean restored = false;
		
	
	/**
	 * Clears this activity and every activity below it in the task before starting MainActivity,
	 * so back never lands on an older main screen; with no pageId extra, MainActivity opens on its
	 * default stream tab.
	 */
	public void navigateToMain() {
        ActivityCompat.finishAffinity(this);
        Intent upIntent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(upIntent);
    }
		
	
	
    @Override
    public void onBackPressed() {
    	
    	navigateToMain();
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
 
    	super.onActivityResult(requestCode, resultCode, data);
    	// Passing the Activity result on to the hosted fragment
    	fragment.onActivityResult(requestCode, resultCode, data);
    
    }    
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialogs);
		toolbar = findViewById (R.id.toolbar);
		setSupportActionBar (toolbar);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

        
        // A non-null bundle means recreation: restored is read from the flag onSaveInstanceState
        // always writes as true, and the fragment is fetched instead of rebuilt.
        if (savedInstanceState != null) 
        {
        	fragment = getSupportFragmentManager().getFragment(savedInstanceState, "currentFragment");
        	restored = savedInstanceState.getBoolean("restore");
        }    
        else 
        {
        	fragment = new MessagesFragment();
        	restored = false;
        } 
        	
        // Runs on both branches, placing the new or fetched fragment into container_body.
        getSupportFragmentManager()
        		.beginTransaction()
        		.replace(R.id.container_body, fragment)
        		.commit();
	
	}
	


	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
			navigateToMain();
			break;
			
			default:
			return super.onOptionsItemSelected(item);
		}
		// Returning true marks the up press as handled; other items fall to the base class.
		return true;
	}
	

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putBoolean("restore", true);
		getSupportFragmentManager().putFragment(outState, "currentFragment", fragment);
	}	
	
	
	
	
}
