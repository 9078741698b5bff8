/*
 * Hosts one fragment container that drawer items, toolbar actions, launch extras and back presses
 * swap between screens, while the navigation drawer holds diet categories, dialogs, sharing and
 * account entries. The field res_id records which of the five toolbar actions is current; most
 * screen changes set it and then call invalidateOptionsMenu, which leads to onPrepareOptionsMenu
 * tinting all five icons transparent and the current one orange. Firebase sign-in state decides
 * which drawer menu is inflated and what the drawer header shows, and it is re-read on create, on
 * resume and after sign-out. Diet screens are one DietsFragment told which category to list by an
 * int "type" argument from 1 to 6.
 */
package torledex.ph.team.nutritiondietsapplication;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.login.LoginManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Single activity whose main_container always holds the visible screen; each switch replaces the
 * previous fragment instead of stacking it.
 */
public class MainActivity extends AppCompatActivity {

    private DrawerLayout drawerLayout;
    private NavigationView navView;

    /**
     * Ties the toolbar's navigation icon to the drawer; created in onCreate and synced in
     * onPostCreate.
     */
    private ActionBarDrawerToggle actionBarDrawerToggle;

    private FirebaseAuth mAuth;
    private FirebaseDatabase firebaseDatabase;
    /**
     * Drawer header text: reads "Login" and is clickable while signed out, shows the account email
     * while signed in.
     */
    private TextView nav_header_email;
    private Toolbar toolbar;

    /**
     * Reassigned to a fresh transaction before every replace, because a FragmentTransaction can be
     * committed only once.
     */
    private FragmentTransaction fragmentTransaction;

    /**
     * The toolbar menu captured in onCreateOptionsMenu; it stays null until then, and both tinting
     * methods read it.
     */
    private Menu toolbarMenu;
    /**
     * Id of the toolbar item shown in orange; it must always be one of the five toolbar item ids
     * because findItem is called with it, and onBackPressed also reads it to decide between going
     * home and leaving.
     */
    private int res_id = R.id.action_home;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Requests and loads the banner ad once when the activity is created.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The DrawerLayout is the layout's root view, found by the id activity_main.
        drawerLayout = findViewById(R.id.activity_main);

        mAuth = FirebaseAuth.getInstance();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Passing the toolbar lets the toggle handle taps on the toolbar's navigation icon itself;
        // adding it as a drawer listener keeps that icon in step with the drawer as it slides.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);

        // The news screen is the default; a launch extra checked at the end of onCreate may
        // replace it in the same call.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.main_container, new NewsFragment()).commit();

        navView = findViewById(R.id.navigation_view);
        // A null tint list keeps each drawer icon in its own colors instead of the default tint.
        navView.setItemIconTintList(null);
        // The email text lives in the drawer's first header view, not in the activity layout.
        nav_header_email = navView.getHeaderView(0).findViewById(R.id.nav_header_email);

        // Must follow the lookups of navView and nav_header_email above, since
        // checkIfUserIsLoggedIn uses both.
        initFirebaseDB();
        checkIfUserIsLoggedIn();

        navView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Returning false at the end leaves no drawer item marked as selected, so each
                // entry behaves like a button.
                int id = item.getItemId();

                // The profile icon is highlighted even when the user is signed out and
                // AuthorisationActivity is opened instead of the profile screen.
                if (id == R.id.profile_id) {
                    res_id = R.id.action_profile;
                    invalidateOptionsMenu();
                    if (mAuth.getCurrentUser() == null) {
                        drawerLayout.closeDrawer(Gravity.LEFT);
                        startActivity(new Intent(MainActivity.this, AuthorisationActivity.class));
                    } else {
                        drawerLayout.closeDrawer(Gravity.LEFT);
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.main_container, new ProfileFragment()).commit();
                    }
                } else if (id == R.id.submit_diet_id) {
                    // The dialog entries open over the current screen without closing the drawer
                    // or changing res_id.
                    FragmentManager fm = getSupportFragmentManager();
                    SubmitDietDialogFragment submitDietDialogFragment = new SubmitDietDialogFragment();
                    submitDietDialogFragment.show(fm, "SubmitDietDialogFragment");
                } else if (id == R.id.sign_out_id) {
                    // Order matters: signOut must run before checkIfUserIsLoggedIn so the drawer
                    // is rebuilt with the signed-out menu and the header shows "Login", then the
                    // news screen is put back.
                    res_id = R.id.action_home;
                    invalidateOptionsMenu();
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    signOut();
                    checkIfUserIsLoggedIn();
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_container, new NewsFragment()).commit();
                } else if (id == R.id.measure_fat_id) {
                    FragmentManager fm = getSupportFragmentManager();
                    CalculateBodyFatDialogFragment calculateBodyFatDialogFragment = new CalculateBodyFatDialogFragment();
                    calculateBodyFatDialogFragment.show(fm, "CalculateBodyFatDialogFragment");
                } else if (id == R.id.about_id) {
                    FragmentManager fm = getSupportFragmentManager();
                    AboutDialogFragment aboutDialogFragment = new AboutDialogFragment();
                    aboutDialogFragment.show(fm, "AboutDialogFragment");
                } else if (id == R.id.faq_id) {
                    FragmentManager fm = getSupportFragmentManager();
                    FqaDialogFragment fqaDialogFragment = new FqaDialogFragment();
                    fqaDialogFragment.show(fm, "FqaDialogFragment");
                } else if (id == R.id.share_id) {
                    // Sends a plain-text share through the system chooser; no screen or highlight
                    // changes.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Nutrition Diets Android App");
                    intent.putExtra(Intent.EXTRA_TEXT, "Hello. Test this app!");
                    startActivity(Intent.createChooser(intent, "Share using"));
                } else if (id == R.id.athlete_id) {
                    // Each category entry maps to a type number passed to DietsFragment: athlete
                    // 6, vegetarian 1, weight control 2, crash 3, detox 4, medical 5, the same
                    // numbers the toolbar category dialog uses.
                    res_id = R.id.action_diets;
                    invalidateOptionsMenu();
                    DietsFragment dietsFragment = new DietsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 6);
                    dietsFragment.setArguments(bundle);
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_container, dietsFragment);
                    fragmentTransaction.commit();
                    drawerLayout.closeDrawer(Gravity.LEFT);
                } else if (id == R.id.vegetarian_id) {
                    res_id = R.id.action_diets;
                    invalidateOptionsMenu();
                    DietsFragment dietsFragment = new DietsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    dietsFragment.setArguments(bundle);
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_container, dietsFragment);
                    fragmentTransaction.commit();
                    drawerLayout.closeDrawer(Gravity.LEFT);
                } else if (id == R.id.weight_control_id) {
                    res_id = R.id.action_diets;
                    invalidateOptionsMenu();
                    DietsFragment dietsFragment = new DietsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    dietsFragment.setArguments(bundle);
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_container, dietsFragment);
                    fragmentTransaction.commit();
                    drawerLayout.closeDrawer(Gravity.LEFT);
                } else if (id == R.id.crash_id) {
                    res_id = R.id.action_diets;
                    invalidateOptionsMenu();
                    DietsFragment dietsFragment = new DietsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 3);
                    dietsFragment.setArguments(bundle);
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_container, dietsFragment);
                    fragmentTransaction.commit();
                    drawerLayout.closeDrawer(Gravity.LEFT);
                } else if (id == R.id.detox_id) {
                    res_id = R.id.action_diets;
                    invalidateOptionsMenu();
                    DietsFragment dietsFragment = new DietsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 4);
                    dietsFragment.setArguments(bundle);
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_container, dietsFragment);
                    fragmentTransaction.commit();
                    drawerLayout.closeDrawer(Gravity.LEFT);
                } else if (id == R.id.medical_id) {
                    res_id = R.id.action_diets;
                    invalidateOptionsMenu();
                    DietsFragment dietsFragment = new DietsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 5);
                    dietsFragment.setArguments(bundle);
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_container, dietsFragment);
                    fragmentTransaction.commit();
                    drawerLayout.closeDrawer(Gravity.LEFT);
                }
                return false;
            }
        });

        // Calling setOnClickListener makes the view clickable again, overriding the
        // setClickable(false) applied by the earlier checkIfUserIsLoggedIn call; the call from
        // onResume, which runs after onCreate, restores the signed-in rule.
        nav_header_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(Gravity.LEFT);
                startActivity(new Intent(MainActivity.this, AuthorisationActivity.class));
            }
        });

        // Only the presence of each extra is checked, never its value, and the checks run in
        // order, so later ones win: an intent carrying both OPEN_FRAGMENT_PROFILE and
        // OPEN_FRAGMENT_FAVORITES ends with FavoritesFragment shown and the favorites icon orange.
        if (getIntent().hasExtra("OPEN_FRAGMENT_PROFILE")) {
            res_id = R.id.action_profile;
            invalidateOptionsMenu();
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.main_container, new ProfileFragment()).commit();

        }
        // This extra changes only the highlight to home; the news screen from earlier in onCreate
        // stays in place.
        if (getIntent().hasExtra("MAKE_HOME_ORANGE")) {
            res_id = R.id.action_home;
            invalidateOptionsMenu();
        }
        if (getIntent().hasExtra("OPEN_FRAGMENT_FAVORITES")) {
            res_id = R.id.action_favorites;
            invalidateOptionsMenu();
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.main_container, new FavoritesFragment()).commit();
        }
        // My published diets are filed under the diets toolbar icon.
        if (getIntent().hasExtra("OPEN_FRAGMENT_MYPUBLISHEDDIETS")) {
            res_id = R.id.action_diets;
            invalidateOptionsMenu();
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.main_container, new MyPublishedDietsFragment()).commit();
        }
    }

    private void initFirebaseDB() {
        // Initializes the default Firebase app before fetching the database instance from it.
        FirebaseApp.initializeApp(this);
        firebaseDatabase = FirebaseDatabase.getInstance();
    }

    private void checkIfUserIsLoggedIn() {
        if (mAuth.getCurrentUser() == null) {
            // The menu is cleared first because inflateMenu adds items to what is already there;
            // without it every resume would append another copy of the drawer entries.
            navView.getMenu().clear();
            navView.inflateMenu(R.menu.drawer_menu_loggedout);
            nav_header_email.setClickable(true);
            nav_header_email.setText("Login");
        } else {
            navView.getMenu().clear();
            navView.inflateMenu(R.menu.drawer_menu_loggedin);
            nav_header_email.setClickable(false);
            nav_header_email.setText(mAuth.getCurrentUser().getEmail());
        }
    }

    private void signOut() {
        // Ends both the Firebase session and the Facebook login, so the next check of
        // getCurrentUser finds no user.
        FirebaseAuth.getInstance().signOut();
        LoginManager.getInstance().logOut();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Works on toolbarMenu, the same Menu object stored in onCreateOptionsMenu, which the
        // framework calls before any prepare. All five icons are cleared first so exactly one
        // stays orange; for example after res_id becomes action_favorites only that icon is
        // tinted.
        makeAllActionBarItemsTransparent();
        Drawable drawable = toolbarMenu.findItem(res_id).getIcon();
        // mutate gives this icon its own drawable state, so the color filter does not spread to
        // other drawables loaded from the same resource.
        drawable.mutate();
        drawable.setColorFilter(getResources().getColor(R.color.orange), PorterDuff.Mode.SRC_ATOP);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Storing the reference before inflating is harmless because inflate fills this same Menu
        // object.
        toolbarMenu = menu;
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Whatever toolbar item was tapped becomes the highlighted one before its screen is shown;
        // the method always reports the tap as handled.
        res_id = item.getItemId();
        invalidateOptionsMenu();
        if (res_id == R.id.action_profile) {
            // Signed out, the profile icon still turns orange while AuthorisationActivity opens
            // over the current screen.
            if (mAuth.getCurrentUser() == null) {
                startActivity(new Intent(MainActivity.this, AuthorisationActivity.class));
            } else {
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.main_container, new ProfileFragment()).commit();
            }
        } else if (res_id == R.id.action_home) {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.main_container, new NewsFragment()).commit();
        } else if (res_id == R.id.action_diets) {
            // Diets opens a category picker instead of a screen; the diets icon is already orange
            // while the picker is up.
            final AlertDialog.Builder dialog_builder = new AlertDialog.Builder(this);
            View dialog_Category_ChooseView = getLayoutInflater().inflate(R.layout.dialog_cat_choose, null);

            ImageButton close_btn = dialog_Category_ChooseView.findViewById(R.id.btnClose);
            ImageButton athlete_btn = dialog_Category_ChooseView.findViewById(R.id.btn_Athlete);
            ImageButton vegetarian_btn = dialog_Category_ChooseView.findViewById(R.id.btn_Vegetarian);
            ImageButton weightcontrol_btn = dialog_Category_ChooseView.findViewById(R.id.btn_WeightControl);
            ImageButton crash_btn = dialog_Category_ChooseView.findViewById(R.id.btn_Crash);
            ImageButton detox_btn = dialog_Category_ChooseView.findViewById(R.id.btn_Detox);
            ImageButton medical_btn = dialog_Category_ChooseView.findViewById(R.id.btn_Medical);

            dialog_builder.setView(dialog_Category_ChooseView);
            final AlertDialog choose_cat_Dialog = dialog_builder.create();
            // Cancelling by back or by touching outside sends the user home; the close button
            // calls dismiss, which does not fire this listener, so then the current screen and the
            // orange diets icon stay as they are.
            choose_cat_Dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    res_id = R.id.action_home;
                    invalidateOptionsMenu();
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_container, new NewsFragment()).commit();
                }
            });
            // The buttons get their listeners after show, which still works because listeners are
            // attached to views inside the dialog.
            choose_cat_Dialog.show();

            athlete_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DietsFragment dietsFragment = new DietsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 6);
                    dietsFragment.setArguments(bundle);
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    // Unlike the drawer path, this fragment is added with the tag "dietFragment"
                    // so it can be found later through findFragmentByTag.
                    fragmentTransaction.replace(R.id.main_container, dietsFragment, "dietFragment");
                    fragmentTransaction.commit();
                    // Dismissing after the commit closes the picker without firing the cancel
                    // listener, so the chosen category is not replaced by news.
                    choose_cat_Dialog.dismiss();
                }
            });
            vegetarian_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DietsFragment dietsFragment = new DietsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    dietsFragment.setArguments(bundle);
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_container, dietsFragment, "dietFragment");
                    fragmentTransaction.commit();
                    choose_cat_Dialog.dismiss();
                }
            });
            weightcontrol_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DietsFragment dietsFragment = new DietsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    dietsFragment.setArguments(bundle);
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_container, dietsFragment, "dietFragment");
                    fragmentTransaction.commit();
                    choose_cat_Dialog.dismiss();
                }
            });
            crash_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DietsFragment dietsFragment = new DietsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 3);
                    dietsFragment.setArguments(bundle);
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_container, dietsFragment, "dietFragment");
                    fragmentTransaction.commit();
                    choose_cat_Dialog.dismiss();
                }
            });
            detox_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DietsFragment dietsFragment = new DietsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 4);
                    dietsFragment.setArguments(bundle);
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_container, dietsFragment, "dietFragment");
                    fragmentTransaction.commit();
                    choose_cat_Dialog.dismiss();
                }
            });
            medical_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DietsFragment dietsFragment = new DietsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 5);
                    dietsFragment.setArguments(bundle);
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_container, dietsFragment, "dietFragment");
                    fragmentTransaction.commit();
                    choose_cat_Dialog.dismiss();
                }
            });
            close_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose_cat_Dialog.dismiss();
                }
            });
        } else if (res_id == R.id.action_favorites) {
            // Favorites and info each just replace the container; their icon was already set
            // orange by the res_id assignment above.
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.main_container, new FavoritesFragment()).commit();
        } else if (res_id == R.id.action_info) {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.main_container, new FactsFragment()).commit();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads sign-in state on every return to the front, so a sign-in finished in
        // AuthorisationActivity updates the drawer menu and header here.
        checkIfUserIsLoggedIn();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Run after state restore so the toggle icon matches whether the drawer is open or closed.
        actionBarDrawerToggle.syncState();
    }

    /**
     * Paints each of the five toolbar icons with the transparent color; requires toolbarMenu to be
     * set and all five ids present in menu_toolbar.
     */
    public void makeAllActionBarItemsTransparent() {
        Drawable drawable2 = toolbarMenu.findItem(R.id.action_profile).getIcon();
        drawable2.mutate();
        drawable2.setColorFilter(getResources().getColor(R.color.transparent), PorterDuff.Mode.SRC_ATOP);

        Drawable drawable1 = toolbarMenu.findItem(R.id.action_home).getIcon();
        drawable1.mutate();
        drawable1.setColorFilter(getResources().getColor(R.color.transparent), PorterDuff.Mode.SRC_ATOP);

        Drawable drawable3 = toolbarMenu.findItem(R.id.action_diets).getIcon();
        drawable3.mutate();
        drawable3.setColorFilter(getResources().getColor(R.color.transparent), PorterDuff.Mode.SRC_ATOP);

        Drawable drawable4 = toolbarMenu.findItem(R.id.action_favorites).getIcon();
        drawable4.mutate();
        drawable4.setColorFilter(getResources().getColor(R.color.transparent), PorterDuff.Mode.SRC_ATOP);

        Drawable drawable5 = toolbarMenu.findItem(R.id.action_info).getIcon();
        drawable5.mutate();
        drawable5.setColorFilter(getResources().getColor(R.color.transparent), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; otherwise any screen but home returns to news, and
        // only on home does the default back leave the activity. For example, on favorites the
        // first back shows news and the second back leaves.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            if (res_id != R.id.action_home) {
                res_id = R.id.action_home;
                invalidateOptionsMenu();
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.main_container, new NewsFragment()).commit();
            } else {
                super.onBackPressed();
            }
        }
    }
}
