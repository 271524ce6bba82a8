/*
 * Binds the Home screen's view fields to views in its layout, and clears them again. inject looks
 * up each view by its resource id with findRequiredView, casts it with castView to the field's
 * declared type, and stores it on the target. reset sets the same fields back to null. Home calls
 * ButterKnife.inject(this) right after setContentView, so every id used here must already be in
 * the inflated layout.
 */
package com.belnotra.pnrinfo.activities;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnotra.pnrinfo.R;
import com.google.android.gms.ads.AdView;

/**
 * Typed on T extends Home, so a subclass of Home can be bound the same way; the fields it writes
 * have no access modifier on Home, which works only because this class is in the same package.
 */
public class Home$$ViewInjector<T extends Home> implements ButterKnife.Injector<T> {
    /**
     * source is the object the views are searched in; Home passes itself as both target and
     * source. Each pair of lines reuses the local view, and the quoted field name goes into the
     * error ButterKnife raises when an id is missing or the view has another type.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.adView, "field 'mAdView'");
        target.mAdView = finder.castView(view, R.id.adView, "field 'mAdView'");
        view = finder.findRequiredView(source, R.id.edtpnrno, "field 'edtpnrno'");
        target.edtpnrno = finder.castView(view, R.id.edtpnrno, "field 'edtpnrno'");
        view = finder.findRequiredView(source, R.id.getPNR, "field 'getPNR'");
        target.getPNR = finder.castView(view, R.id.getPNR, "field 'getPNR'");
        view = finder.findRequiredView(source, R.id.rellyt, "field 'rellyt'");
        target.rellyt = finder.castView(view, R.id.rellyt, "field 'rellyt'");
        // The layout id TableLayout1 fills the field tbls, so the field name and the id differ
        // here, and renaming either one means changing this pair of lines.
        view = finder.findRequiredView(source, R.id.TableLayout1, "field 'tbls'");
        target.tbls = finder.castView(view, R.id.TableLayout1, "field 'tbls'");
        view = finder.findRequiredView(source, R.id.card_view, "field 'card_view'");
        target.card_view = finder.castView(view, R.id.card_view, "field 'card_view'");
        view = finder.findRequiredView(source, R.id.tvPNRNo, "field 'tvPNRNo'");
        target.tvPNRNo = finder.castView(view, R.id.tvPNRNo, "field 'tvPNRNo'");
        view = finder.findRequiredView(source, R.id.tvTrainNo, "field 'tvTrainNo'");
        target.tvTrainNo = finder.castView(view, R.id.tvTrainNo, "field 'tvTrainNo'");
        view = finder.findRequiredView(source, R.id.tvJourneyFrom, "field 'tvJourneyFrom'");
        target.tvJourneyFrom = finder.castView(view, R.id.tvJourneyFrom, "field 'tvJourneyFrom'");
        view = finder.findRequiredView(source, R.id.tvJourneyTo, "field 'tvJourneyTo'");
        target.tvJourneyTo = finder.castView(view, R.id.tvJourneyTo, "field 'tvJourneyTo'");
        view = finder.findRequiredView(source, R.id.tvBoardingDate, "field 'tvBoardingDate'");
        target.tvBoardingDate = finder.castView(view, R.id.tvBoardingDate, "field 'tvBoardingDate'");
        view = finder.findRequiredView(source, R.id.tvChartingStatus, "field 'tvChartingStatus'");
        target.tvChartingStatus = finder.castView(view, R.id.tvChartingStatus, "field 'tvChartingStatus'");
        view = finder.findRequiredView(source, R.id.tvClass, "field 'tvClass'");
        target.tvClass = finder.castView(view, R.id.tvClass, "field 'tvClass'");
        view = finder.findRequiredView(source, R.id.tvnorecord, "field 'tvnorecord'");
        target.tvnorecord = finder.castView(view, R.id.tvnorecord, "field 'tvnorecord'");
        // The id and the field share the name ScrollView1, unlike most fields here, which use
        // lower-case names.
        view = finder.findRequiredView(source, R.id.ScrollView1, "field 'ScrollView1'");
        target.ScrollView1 = finder.castView(view, R.id.ScrollView1, "field 'ScrollView1'");
        view = finder.findRequiredView(source, R.id.tvBoardingPoint, "field 'tvBoardingPoint'");
        target.tvBoardingPoint = finder.castView(view, R.id.tvBoardingPoint, "field 'tvBoardingPoint'");
        view = finder.findRequiredView(source, R.id.tvReserveUpto, "field 'tvReserveUpto'");
        target.tvReserveUpto = finder.castView(view, R.id.tvReserveUpto, "field 'tvReserveUpto'");
    }

    /**
     * Drops every reference that inject stored, so the views can be released with the layout. The
     * list must stay in step with inject: a field added there and left out here keeps its view
     * alive.
     */
    @Override public void reset(T target) {
        target.mAdView = null;
        target.edtpnrno = null;
        target.getPNR = null;
        target.rellyt = null;
        target.tbls = null;
        target.card_view = null;
        target.tvPNRNo = null;
        target.tvTrainNo = null;
        target.tvJourneyFrom = null;
        target.tvJourneyTo = null;
        target.tvBoardingDate = null;
        target.tvChartingStatus = null;
        target.tvClass = null;
        target.tvnorecord = null;
        target.ScrollView1 = null;
        target.tvBoardingPoint = null;
        target.tvReserveUpto = null;
    }
}
