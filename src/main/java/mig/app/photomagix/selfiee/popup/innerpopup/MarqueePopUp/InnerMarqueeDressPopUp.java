/*
 * Shows a bottom popup with four icons: clothes, hair, jewelery and tattoo. Each icon closes this
 * popup, marks itself selected and opens its own sub-popup below the same anchor. The clothes icon
 * chooses one of four dress popups based on Marquee.clothType ("lady", "girl", "gents" or "boy"),
 * and any other value opens nothing. The context must be a Marquee activity, since
 * showHorizontalWindow casts it to read the display height. dismissMode closes this popup and
 * every sub-popup.
 */
package mig.app.photomagix.selfiee.popup.innerpopup.MarqueePopUp;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;

import java.lang.ref.WeakReference;

import mig.app.photomagix.R;
import mig.app.photomagix.selfiee.activity.Marquee;
import mig.app.photomagix.selfiee.popup.innerpopup.dressPopup.BoyDressPopup;
import mig.app.photomagix.selfiee.popup.innerpopup.dressPopup.GirlDressPopup;
import mig.app.photomagix.selfiee.popup.innerpopup.dressPopup.LadyDressPopup;
import mig.app.photomagix.selfiee.popup.innerpopup.dressPopup.ManDressPopup;

public class InnerMarqueeDressPopUp {
    /**
     * A weak reference, so context.get() can return null once the activity is gone.
     */
    private WeakReference<Context> context;
    private PopupWindow menuoption;
    /**
     * Created in the constructor and replaced with a new instance on each matching icon tap.
     * dismissMode therefore closes the most recent instance.
     */
    InnerMarqueeHair hairpopup;
    InnerMarqueeJewelery jewelpopup;
    InnerMarqueTattoo tattopopup;
    LayoutInflater layoutInflater;
    HorizontalListView hlistView;
    /**
     * Inflated from marqueedresspopup in the constructor. showHorizontalWindow shows a different,
     * locally inflated dresspopup layout instead.
     */
    final View layout;
    /**
     * These stay null until the clothes icon picks a matching type, and dismissMode handles that
     * null case.
     */
    GirlDressPopup girlDressPopup;
    ManDressPopup manDressPopup;
    BoyDressPopup boyDressPopup;
    LadyDressPopup ladyDressPopup;
    /**
     * Set true by showHorizontalWindow and false by dismissMode.
     */
    public boolean isDressVisible=false;

    String effects[];

    public InnerMarqueeDressPopUp(Context con) {
        super();
        context = new WeakReference<Context>(con);
        menuoption = new PopupWindow(con);
        hairpopup = new InnerMarqueeHair(con);
        jewelpopup = new InnerMarqueeJewelery(con);
        tattopopup = new InnerMarqueTattoo(con);
        layoutInflater =(LayoutInflater)con.getSystemService(con.LAYOUT_INFLATER_SERVICE);
        layout = layoutInflater.inflate(R.layout.marqueedresspopup, null);
        hlistView = (HorizontalListView) layout.findViewById(R.id.hListView_MarqueeDress);

    }

    /**
     * The anchor is final so the icon listeners can open sub-popups below it.
     */
    public PopupWindow showHorizontalWindow(final ViewGroup view) {
        layoutInflater = (LayoutInflater) context.get().getSystemService(context.get().LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.dresspopup, null);
        final ImageView cloth = (ImageView)layout.findViewById(R.id.ivClothes);
        final ImageView Hair=(ImageView)layout.findViewById(R.id.ivHairStyle);
        final ImageView jewelery = (ImageView)layout.findViewById(R.id.ivJewelery);
        final ImageView tattoo=(ImageView)layout.findViewById(R.id.ivTattoo);
        cloth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuoption.dismiss();
                // Exactly one icon is left selected, so its selector drawable can show the active
                // tab.
                cloth.setSelected(true);
                Hair.setSelected(false);
                jewelery.setSelected(false);
                tattoo.setSelected(false);
                // Open the dress popup matching the selected body type
                if(Marquee.clothType.equalsIgnoreCase("lady")) {
                    // The match ignores case. If Marquee.clothType is null, equalsIgnoreCase
                    // throws NullPointerException.
                    ladyDressPopup = new LadyDressPopup(context.get());
                    ladyDressPopup.showHorizontalWindow(view);
                } else if(Marquee.clothType.equalsIgnoreCase("girl")) {
                    girlDressPopup = new GirlDressPopup(context.get());
                    girlDressPopup.showHorizontalWindow(view);
                } else if(Marquee.clothType.equalsIgnoreCase("gents")) {
                    manDressPopup = new ManDressPopup(context.get());
                    manDressPopup.showHorizontalWindow(view);
                } else if(Marquee.clothType.equalsIgnoreCase("boy")) {
                    boyDressPopup = new BoyDressPopup(context.get());
                    boyDressPopup.showHorizontalWindow(view);
                }

            }
        });
        Hair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuoption.dismiss();
                cloth.setSelected(false);
                Hair.setSelected(true);
                jewelery.setSelected(false);
                tattoo.setSelected(false);
                // A fresh hair popup replaces the constructor's instance, so each tap starts from
                // a newly built strip.
                hairpopup= new InnerMarqueeHair(context.get());
                hairpopup.showHorizontalWindow(view);

            }
        });
        jewelery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuoption.dismiss();
                cloth.setSelected(false);
                Hair.setSelected(false);
                jewelery.setSelected(true);
                tattoo.setSelected(false);
                jewelpopup= new InnerMarqueeJewelery(context.get());
                jewelpopup.showHorizontalWindow(view);
            }
        });
        tattoo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuoption.dismiss();
                cloth.setSelected(false);
                Hair.setSelected(false);
                jewelery.setSelected(false);
                tattoo.setSelected(true);
                tattopopup= new InnerMarqueTattoo(context.get());
                tattopopup.showHorizontalWindow(view);
            }
        });

        Animation animation = AnimationUtils.loadAnimation(context.get(),R.anim.engine_push_left);
        Animation.AnimationListener l =new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        };


        // The popup is not focusable and ignores outside touches, so it closes only through an
        // icon tap or dismissMode.
        menuoption.setFocusable(false);
        menuoption.setOutsideTouchable(false);
        menuoption.setContentView(layout);
        Window win = ((Marquee)context.get()).getWindow();
        Display display = win.getWindowManager().getDefaultDisplay();

        int height = display.getHeight();
        menuoption.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Uses integer division. For example, a 1920 px tall display gives 320 - 128 = 192 px,
        // which is shorter than the cloth strip's 256 px.
        menuoption.setHeight((height/6)-(height/15));
        menuoption.setBackgroundDrawable(context.get().getResources().getDrawable(R.drawable.popupbackground));
        menuoption.showAsDropDown(view);
        isDressVisible=true;
        return menuoption;

    }

    /**
     * For each sub-popup, a null field is first filled with a new instance just so its dismiss
     * method can run. Each non-null field is dismissed directly. The hair, jewel and tattoo fields
     * are set in the constructor, so here they take the direct branch.
     */
    public void dismissMode() {
        menuoption.dismiss();
        if(ladyDressPopup==null){
            ladyDressPopup=new LadyDressPopup(context.get());
            ladyDressPopup.dismissMode();
        }else
            ladyDressPopup.dismissMode();
        if(boyDressPopup==null){
            boyDressPopup=new BoyDressPopup(context.get());
            boyDressPopup.dismissMode();
        }else
            boyDressPopup.dismissMode();

        if(girlDressPopup==null){
            girlDressPopup=new GirlDressPopup(context.get());
            girlDressPopup.dismissMode();
        }else
            girlDressPopup.dismissMode();

        if(manDressPopup==null){
            manDressPopup=new ManDressPopup(context.get());
            manDressPopup.dismissMode();
        }else
            manDressPopup.dismissMode();
        if(hairpopup==null){
            hairpopup= new InnerMarqueeHair(context.get());
            hairpopup.dismissHair();
        }else
            hairpopup.dismissHair();
        if(jewelpopup==null){
            jewelpopup= new InnerMarqueeJewelery(context.get());
            jewelpopup.dismissJewel();
        }else
            jewelpopup.dismissJewel();
        if(tattopopup==null){
            tattopopup= new InnerMarqueTattoo(context.get());
            tattopopup.dismissTattoo();
        }else
            tattopopup.dismissTattoo();

        // Cleared only after every sub-popup has been dismissed.
        isDressVisible=false;
    }

    static class ViewHolder    {
        TextView text;
        ImageView image;
    }
}
