/*
 * Lists the apps that accept a multi-item JPEG share and shows them in a centered popup list.
 * Tapping a row dismisses the popup and builds a send intent aimed at that app's package, with
 * shareUri as the stream. Most apps are started at once. Packages whose name contains "face" first
 * get a CustomView preview dialog, and the intent starts only when its Share button reports back.
 * A single shared instance is handed out, and the static app list is rebuilt on each showPoppup
 * call.
 */
package mig.app.photomagix.utility.sharePopUp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mig.app.photomagix.R;

public class ShareAction {


    /**
     * Rebuilt on every getSharePackage call; the same list backs the adapter, so a row position
     * indexes the matching App.
     */
    public static List<App> apps;
    private MyAdaptor mAdaptor;
    Button btnOpenPopup;
    LayoutInflater inflater;
    /**
     * Assigned after the item listener is created; this works because the listener reads it only
     * on a click, once the popup is showing.
     */
    private PopupWindow pw;
    private ListView listView;
    private HashMap<String, Drawable> map;
    private static ShareAction shareAction;



    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ShareAction getInstatnce(){

        if (shareAction == null){
            shareAction = new ShareAction();
        }
        return shareAction;
    }

    public void showPoppup(Bitmap bitmapToSharer, final Activity context, final Uri shareUri) {

        // Must run first, because the adapter and the click handler both read the list it builds.
        getSharePackage(context);

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup, (ViewGroup) context.findViewById(R.id.muid));
        listView = (ListView) layout.findViewById(R.id.listView_share);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {


                // Closed first so that the popup does not stay over the started app or the preview
                // dialog.
                pw.dismiss();

                System.out.println("position=" + position);



                Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.setType("image/jpeg");

                System.out.println(Environment.getExternalStorageDirectory());
                // Limits the intent to the tapped app; position matches the index in apps because
                // the adapter shows that list in order.
                shareIntent.setPackage(apps.get(position).getPackageName());

                ArrayList<Uri> uris = new ArrayList<Uri>();
                uris.add(shareUri);

                // ACTION_SEND_MULTIPLE expects EXTRA_STREAM as a list, so the single URI goes into
                // a one-item ArrayList.
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);


                // This is a plain substring test on the lowercased package:
                // "org.example.Interface" becomes "org.example.interface", which contains "face",
                // so it goes to the dialog. "org.example.gallery" does not, so it starts directly.
                if (!apps.get(position).getPackageName().toLowerCase().contains("face")) {

                    context.startActivity(shareIntent);
                }else{

                    ShareAction.this.setMenu(shareIntent,context,shareUri);
                }


            }
        });

        mAdaptor = new MyAdaptor(context, apps);
        listView.setAdapter(mAdaptor);

        // Creating the PopupWindow
        pw = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background is needed on older platform versions for outside touches to
        // dismiss the popup.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        pw.showAtLocation(layout, Gravity.CENTER, 0, 0);

    }

    /**
     * The query returns one ResolveInfo per matching activity, so an app with two matching
     * activities is added twice.
     */
    private void getSharePackage(Activity context) {
        apps = new ArrayList<App>();

        PackageManager pm = context.getPackageManager();

        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("image/jpeg");


        // Query the activities that can handle the share intent
        List<ResolveInfo> resInfo = pm.queryIntentActivities(shareIntent, 0);


        ArrayList<String> packagenamelist = new ArrayList<String>();

        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;

            System.out.println();


            packagenamelist.add(packageName);

            ApplicationInfo applicationInfo = null;

            try {

                String st = packageName;
                // If the package cannot be found, the exception is printed and that entry is
                // skipped, so apps can be shorter than resInfo.
                applicationInfo = pm.getApplicationInfo(st, 0);

                App app = new App();
                app.setTitle(applicationInfo.loadLabel(pm).toString());
                app.setPackageName(packageName);
                app.setIcon(applicationInfo.loadIcon(pm));

                this.apps.add(app);
                System.out.println(app);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }



    private void setMenu(final Intent shareIntent,final Activity context,final Uri shareUri){

        // The empty string fills the msg argument; the dialog loads the image at shareUri as its
        // preview.
        final  CustomView customMenu = new CustomView(context, R.style.AppTheme,CustomView.SAVE_AS, "",shareUri);
        customMenu.show();
        customMenu.setCanceledOnTouchOutside(true);

        // The callback is set after show(), but before any click can happen, so the Share button
        // will see it.
        customMenu.setDialogResult(new CustomView.OnMyDialogResult(){
            public void finish(String result) {

                // CustomView's Share button only ever sends "Share", so this branch is the only
                // one that does anything; the rest are empty.
                if(result.equalsIgnoreCase("Share")){
                    System.out.println("Sharing....................................");
                    // Adds an extra text value under the key "message" before the chosen app is
                    // started.
                    shareIntent.putExtra("message", "your text adfasdfasdf");
                    context.startActivity(shareIntent);


                }else if(result.equalsIgnoreCase("About Product")){

                }else if(result.equalsIgnoreCase("Update App")){

                }else if(result.equalsIgnoreCase("Free App")){

                }else if(result.equalsIgnoreCase("Help")){

                }else if(result.equalsIgnoreCase("Feedback")){

                }

                // Dismisses the dialog after any result, including one that matched no branch.
                customMenu.dismiss();
            }
        });

    }


}
