/*
 * Shows the navigation drawer menu and turns each selected item into an action: opening an
 * activity or dialog, starting the tutorial, or sending a view, share or email intent. Each action
 * logs a drawer-click analytics event with its own tag. After any selection the drawer is closed
 * through a listener that the host supplies with setDrawerNavigationListener. Without that
 * listener the drawer stays open.
 */
package fragments;

import activities.AboutUsActivity;
import activities.AllRecordingActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ShareCompat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.crashlytics.android.Crashlytics;
import com.telroria.screenrecorder.R;

import dialogs.SettingsDialog;

import listener.IActivityDrawerAndNavigationFragmentListener;

import utilites.AppUtil;
import utilites.FireBaseAnalyticsUtil;

public class DrawerFragment extends BaseFragment implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Null until the host calls setDrawerNavigationListener, and onNavigationItemSelected checks
     * for that.
     */
    IActivityDrawerAndNavigationFragmentListener mDrawerAndNavigationFragmentListener;


    @BindView(R.id.nav_view)
    NavigationView mNavigationView;

    public DrawerFragment(){
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.drawer_layout,container,false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must follow super.onViewCreated, which binds mNavigationView; before binding the field
        // is null.
        mNavigationView.setNavigationItemSelectedListener(this);

    }

    /**
     * Returning true marks the item as selected. An unknown id only closes the drawer. The
     * tutorial item logs here, while the other items log inside their helpers.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()){
            case R.id.about:
                showAboutUs();
                break;
            case R.id.app_tutorial:
                AppUtil.startTutorial(getContext());
                FireBaseAnalyticsUtil.getInstance(getContext()).drawerItemClick("APP_TUTORIAL");
                break;
            case R.id.feedback:
                sendFeedbackIntent();
                break;
            case R.id.more_apps:
                showMoreApps();
                break;
            case R.id.recording:
                showAllRecording();
                break;
            case R.id.screen_recorder_pro:
                showScreenRecorderPro();
                break;
            case R.id.settings:
                showSettingsDialog();
                break;
            case R.id.share_us:
                shareUs();
                break;
        }
        if(getDrawerAndNavigationFragmentListener()!=null){
            getDrawerAndNavigationFragmentListener().closeDrawer();
        }
        return true;
    }
    /**
     * Item selection closes the drawer only after the host has supplied a listener here.
     */
    public void setDrawerNavigationListener(IActivityDrawerAndNavigationFragmentListener iActivityDrawerAndNavigationFragmentListener){
        mDrawerAndNavigationFragmentListener = iActivityDrawerAndNavigationFragmentListener;
    }
    public IActivityDrawerAndNavigationFragmentListener getDrawerAndNavigationFragmentListener(){
        return  mDrawerAndNavigationFragmentListener;
    }
    private void showSettingsDialog() {
        SettingsDialog settingsDialog = new SettingsDialog(getActivity());
        settingsDialog.show();
        FireBaseAnalyticsUtil.getInstance(getContext()).drawerItemClick("SETTINGS");
    }
    private void showAllRecording() {
        startActivity(new Intent(getContext(), AllRecordingActivity.class));
        FireBaseAnalyticsUtil.getInstance(getContext()).drawerItemClick("RECORDINGS");
    }
    private void showAboutUs() {
        startActivity(new Intent(getContext(),AboutUsActivity.class));
        FireBaseAnalyticsUtil.getInstance(getContext()).drawerItemClick("ABOUT");
    }
    @SuppressWarnings("deprecation")
    private void sendFeedbackIntent() {

        // The message/rfc822 type limits handlers to email apps. The chooser asks the user to pick
        // one each time instead of using a stored default. The body holds the app name and a
        // version line.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.developer_email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.screen_recorder_feedback));
        emailIntent.putExtra(Intent.EXTRA_TEXT,getContext().getString(R.string.app_name)+"\nApp Version :2.0\n");
        emailIntent.setType("message/rfc822");
        startActivity(Intent.createChooser(emailIntent, getString(R.string.choose_email_client)));
        FireBaseAnalyticsUtil.getInstance(getContext()).drawerItemClick("FEEDBACK");
    }
    private void shareUs() {
        // Shares a text message filled in with this app's package name, through a chooser titled
        // by share_on.
        ShareCompat.IntentBuilder.from(getActivity())
                .setType("text/plain")
                .setChooserTitle(R.string.share_on)
                .setText(String.format(getString(R.string.share_msg), getContext().getPackageName()))
                .setSubject(getContext().getString(R.string.app_name))
                .startChooser();
        FireBaseAnalyticsUtil.getInstance(getContext()).drawerItemClick("SHARE_US");
    }
    /**
     * Opens the link from more_app_url in whatever app handles it. If no app can, startActivity
     * throws, the message goes to Crashlytics, and no analytics event is sent.
     */
    private void showMoreApps() {
        try {
            Uri uri = Uri.parse(getString(R.string.more_app_url));

            Intent viewIntent = new Intent();
            viewIntent.setAction(Intent.ACTION_VIEW);
            viewIntent.setData(uri);
            startActivity(viewIntent);
            FireBaseAnalyticsUtil.getInstance(getContext()).drawerItemClick("MORE_APPS");
        } catch (Exception e) {
            Crashlytics.log(e.getMessage());
        }

    }
    /**
     * Same flow as showMoreApps, using the URI read from screen_recorder_pro_pkg.
     */
    private void showScreenRecorderPro(){
        try {
            Uri uri = Uri.parse(getString(R.string.screen_recorder_pro_pkg));

            Intent viewIntent = new Intent();
            viewIntent.setAction(Intent.ACTION_VIEW);
            viewIntent.setData(uri);
            startActivity(viewIntent);
            FireBaseAnalyticsUtil.getInstance(getContext()).drawerItemClick("SCREEN_RECORDER_PRO");
        } catch (Exception e) {
            Crashlytics.log(e.getMessage());
        }

    }

}
