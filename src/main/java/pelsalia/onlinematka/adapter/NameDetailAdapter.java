/*
 * Builds each row of a weekly results grid from a NameDetailModel: a date-range cell, Monday to
 * Friday columns, and Saturday and Sunday columns shown only when the static satPanel and sunPanel
 * strings on NameDetailActivity equal "on", ignoring case. Row weight sums and a spacer follow the
 * visibility of that activity's static layoutSat and layoutSun views, so all four fields must be
 * set before the list first renders. Each day's final and double strings are drawn one character
 * per line; an empty final blanks that day. Index errors within a row are caught and logged.
 */
package pelsalia.onlinematka.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import pelsalia.onlinematka.Activity.NameDetailActivity;
import pelsalia.onlinematka.R;
import pelsalia.onlinematka.model.NameDetailModel;

public class NameDetailAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Held by reference, so edits to the caller's list show after the adapter is told the data
     * changed; every position passed to getView must be below its size.
     */
    private ArrayList<NameDetailModel> downloadsArrayList;

    public NameDetailAdapter(Activity activity, ArrayList<NameDetailModel> downloadsArrayList) {
        this.activity = activity;
        this.downloadsArrayList = downloadsArrayList;
    }

    @Override
    public int getCount() {
        return downloadsArrayList.size();
    }


    @Override
    public Object getItem(int position) {
        return downloadsArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = activity.getLayoutInflater();
        ViewHolder viewHolder;
        // A new row is inflated and all child views are looked up once into a ViewHolder tag;
        // recycled rows reuse that tag. Every branch below writes onto whatever state the recycled
        // view holds, so anything a branch leaves untouched keeps the previous row's value.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // With a null root, the inflated layout's own root layout_* attributes have no parent
            // to apply to.
            convertView = mInflater.inflate(R.layout.adapter_name_detail, null);
            viewHolder.viewFive = convertView.findViewById(R.id.view_five);
            viewHolder.viewMonOne = convertView.findViewById(R.id.view_mon_one);
            viewHolder.viewMonTwo = convertView.findViewById(R.id.view_mon_two);
            viewHolder.viewTueOne = convertView.findViewById(R.id.view_tue_one);
            viewHolder.viewTueTwo = convertView.findViewById(R.id.view_tue_two);
            viewHolder.viewWedOne = convertView.findViewById(R.id.view_wed_one);
            viewHolder.viewWedTwo = convertView.findViewById(R.id.view_wed_two);
            viewHolder.viewThuOne = convertView.findViewById(R.id.view_thu_one);
            viewHolder.viewThuTwo = convertView.findViewById(R.id.view_thu_two);
            viewHolder.viewFriOne = convertView.findViewById(R.id.view_fri_one);
            viewHolder.viewFriTwo = convertView.findViewById(R.id.view_fri_two);
            viewHolder.viewSatTwo = convertView.findViewById(R.id.view_sat_two);
            viewHolder.viewSatOne = convertView.findViewById(R.id.view_sat_one);
            viewHolder.viewSatThree = convertView.findViewById(R.id.view_sat_three);
            viewHolder.viewSunOne = convertView.findViewById(R.id.view_sun_one);
            viewHolder.viewSunTwo = convertView.findViewById(R.id.view_sun_two);
            viewHolder.viewSunThree = convertView.findViewById(R.id.view_sun_three);
            viewHolder.layoutSatNew = (LinearLayout) convertView.findViewById(R.id.l_saturday);
            viewHolder.layoutSunNew = (LinearLayout) convertView.findViewById(R.id.l_sunday);
            viewHolder.tvdate = (TextView) convertView.findViewById(R.id.date);
            viewHolder.layoutMain = (LinearLayout) convertView.findViewById(R.id.layout_main);

            viewHolder.tvMonFinal = (TextView) convertView.findViewById(R.id.tv_mon_final);
            viewHolder.tvMonDouble = (TextView) convertView.findViewById(R.id.tv_mon_double);
            viewHolder.tvMonSingle = (TextView) convertView.findViewById(R.id.tv_mon_single);
            viewHolder.tvTueFinal = (TextView) convertView.findViewById(R.id.tv_tue_final);
            viewHolder.tvTueDouble = (TextView) convertView.findViewById(R.id.tv_tue_double);
            viewHolder.tvTueSingle = (TextView) convertView.findViewById(R.id.tv_tue_single);
            viewHolder.tvWedFinal = (TextView) convertView.findViewById(R.id.tv_wed_final);
            viewHolder.tvWedDouble = (TextView) convertView.findViewById(R.id.tv_wed_double);
            viewHolder.tvWedSingle = (TextView) convertView.findViewById(R.id.tv_wed_single);
            viewHolder.tvThuFinal = (TextView) convertView.findViewById(R.id.tv_thu_final);
            viewHolder.tvThuDouble = (TextView) convertView.findViewById(R.id.tv_thu_double);
            viewHolder.tvThuSingle = (TextView) convertView.findViewById(R.id.tv_thu_single);
            viewHolder.tvFriFinal = (TextView) convertView.findViewById(R.id.tv_fri_final);
            viewHolder.tvFriDouble = (TextView) convertView.findViewById(R.id.tv_fri_double);
            viewHolder.tvFriSingle = (TextView) convertView.findViewById(R.id.tv_fri_single);
            viewHolder.tvSatFinal = (TextView) convertView.findViewById(R.id.tv_sat_final);
            viewHolder.tvSatDouble = (TextView) convertView.findViewById(R.id.tv_sat_double);
            viewHolder.tvSatSingle = (TextView) convertView.findViewById(R.id.tv_sat_single);
            viewHolder.tvSunFinal = (TextView) convertView.findViewById(R.id.tv_sun_final);
            viewHolder.tvSunDouble = (TextView) convertView.findViewById(R.id.tv_sun_double);
            viewHolder.tvSunSingle = (TextView) convertView.findViewById(R.id.tv_sun_single);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Read outside the try block, so an out-of-range position throws here rather than being
        // caught.
        NameDetailModel obj = downloadsArrayList.get(position);


        // Only IndexOutOfBoundsException is caught, which covers the
        // StringIndexOutOfBoundsException from charAt on a value shorter than three characters;
        // when it fires, the rest of the row keeps the recycled view's text and visibility.
        // Color.parseColor throws IllegalArgumentException on a colour string it cannot parse, and
        // that is not caught here.
        try {

            // Alternate row background colours
            if (position == 0 || position % 2 == 0) {
                // Even positions (0, 2, 4) get white and odd ones (1, 3) the yellow tint; the
                // colour is set on every bind because a recycled view may carry the other one.
                viewHolder.layoutMain.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                viewHolder.layoutMain.setBackgroundColor(Color.parseColor("#E9E095"));
            }

            // The weight sum follows how many weekend header columns the activity shows: 8 for
            // both, 7.09 for one, 6.18 for none, so each visible weekend column adds 0.91.
            // viewFive is shown when both are visible and hidden when neither is; with exactly one
            // visible it keeps its earlier state. If either header is INVISIBLE, no branch matches
            // and the weight sum stays as it was.
            if (NameDetailActivity.layoutSat.getVisibility() == View.VISIBLE && NameDetailActivity.layoutSun.getVisibility() == View.VISIBLE) {
                viewHolder.viewFive.setVisibility(View.VISIBLE);
                viewHolder.layoutMain.setWeightSum(8);
            } else if (NameDetailActivity.layoutSat.getVisibility() == View.VISIBLE && NameDetailActivity.layoutSun.getVisibility() == View.GONE) {
                viewHolder.layoutMain.setWeightSum((float) 7.09);
            } else if (NameDetailActivity.layoutSat.getVisibility() == View.GONE && NameDetailActivity.layoutSun.getVisibility() == View.VISIBLE) {
                viewHolder.layoutMain.setWeightSum((float) 7.09);
            } else if (NameDetailActivity.layoutSat.getVisibility() == View.GONE && NameDetailActivity.layoutSun.getVisibility() == View.GONE) {
                viewHolder.layoutMain.setWeightSum((float) 6.18);
                viewHolder.viewFive.setVisibility(View.GONE);
            }
            // Saturday cells follow the satPanel string, not layoutSat; with the flag on, all
            // three Saturday spacers, the column layout and its three text views are made visible
            // before the value check narrows them.
            if (NameDetailActivity.satPanel.equalsIgnoreCase("on")) {
                viewHolder.viewSatOne.setVisibility(View.VISIBLE);
                viewHolder.viewSatTwo.setVisibility(View.VISIBLE);
                viewHolder.viewSatThree.setVisibility(View.VISIBLE);
                viewHolder.layoutSatNew.setVisibility(View.VISIBLE);
                viewHolder.tvSatSingle.setVisibility(View.VISIBLE);
                viewHolder.tvSatDouble.setVisibility(View.VISIBLE);
                viewHolder.tvSatFinal.setVisibility(View.VISIBLE);

                // An empty final blanks the day: final and double get three lines of single spaces
                // so the cell keeps its three-line height, single gets one space, and the first
                // two spacers become INVISIBLE so they still take room while viewSatThree stays
                // visible. The colour is parsed even here, so sat_color must be valid with no
                // result.
                if (obj.getSat_final().equalsIgnoreCase("")) {
                    viewHolder.tvSatFinal.setText(" " + "\n" + " " + "\n" + " ");
                    viewHolder.tvSatSingle.setText(" ");
                    viewHolder.tvSatSingle.setTextColor(Color.parseColor(obj.getSat_color()));
                    viewHolder.tvSatDouble.setText(" " + "\n" + " " + "\n" + " ");
                    viewHolder.viewSatOne.setVisibility(View.INVISIBLE);
                    viewHolder.viewSatTwo.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.viewSatOne.setVisibility(View.VISIBLE);
                    viewHolder.viewSatTwo.setVisibility(View.VISIBLE);
                    // Final and double each need at least three characters and only the first
                    // three are shown, one per line, so a final of "123" becomes "1\n2\n3" and any
                    // fourth character is dropped.
                    viewHolder.tvSatFinal.setText(obj.getSat_final().charAt(0) + "\n" + obj.getSat_final().charAt(1) + "\n" + obj.getSat_final().charAt(2));
                    viewHolder.tvSatSingle.setText(obj.getSat_single());
                    viewHolder.tvSatSingle.setTextColor(Color.parseColor(obj.getSat_color()));
                    viewHolder.tvSatDouble.setText(obj.getSat_double().charAt(0) + "\n" + obj.getSat_double().charAt(1) + "\n" + obj.getSat_double().charAt(2));
                }
            } else {
                // With the flag off, only the spacers and the column layout go GONE; the Saturday
                // text views keep their last text and visibility.
                viewHolder.viewSatOne.setVisibility(View.GONE);
                viewHolder.viewSatTwo.setVisibility(View.GONE);
                viewHolder.viewSatThree.setVisibility(View.GONE);
                viewHolder.layoutSatNew.setVisibility(View.GONE);
            }

            // Sunday follows the Saturday pattern, except that its three text views get no
            // explicit visibility here.
            if (NameDetailActivity.sunPanel.equalsIgnoreCase("on")) {
                viewHolder.viewSunOne.setVisibility(View.VISIBLE);
                viewHolder.viewSunTwo.setVisibility(View.VISIBLE);
                viewHolder.viewSunThree.setVisibility(View.VISIBLE);
                viewHolder.layoutSunNew.setVisibility(View.VISIBLE);
                // For an empty Sunday final the second and third spacers become INVISIBLE and
                // viewSunOne stays visible, whereas Saturday hides its first two.
                if (obj.getSun_final().equalsIgnoreCase("")) {
                    viewHolder.viewSunTwo.setVisibility(View.INVISIBLE);
                    viewHolder.viewSunThree.setVisibility(View.INVISIBLE);
                    viewHolder.tvSunFinal.setText(" " + "\n" + " " + "\n" + " ");
                    viewHolder.tvSunSingle.setText(" ");
                    viewHolder.tvSunSingle.setTextColor(Color.parseColor(obj.getSun_color()));
                    viewHolder.tvSunDouble.setText(" " + "\n" + " " + "\n" + " ");
                } else {
                    viewHolder.viewSunTwo.setVisibility(View.VISIBLE);
                    viewHolder.viewSunThree.setVisibility(View.VISIBLE);

                    viewHolder.tvSunFinal.setText(obj.getSun_final().charAt(0) + "\n" + obj.getSun_final().charAt(1) + "\n" + obj.getSun_final().charAt(2));
                    viewHolder.tvSunSingle.setText(obj.getSun_single());
                    viewHolder.tvSunSingle.setTextColor(Color.parseColor(obj.getSun_color()));
                    viewHolder.tvSunDouble.setText(obj.getSun_double().charAt(0) + "\n" + obj.getSun_double().charAt(1) + "\n" + obj.getSun_double().charAt(2));
                }
            } else {
                viewHolder.viewSunOne.setVisibility(View.GONE);
                viewHolder.viewSunTwo.setVisibility(View.GONE);
                viewHolder.viewSunThree.setVisibility(View.GONE);
                viewHolder.layoutSunNew.setVisibility(View.GONE);
            }
            // The date cell is three lines: start date, the word To, end date.
            viewHolder.tvdate.setText(obj.getStart_date() + "\n" + "To" + "\n" + obj.getEnd_date());
            // The Monday to Friday columns are filled on every bind, with no panel flag. An empty
            // final makes both day spacers INVISIBLE and writes blank three-line placeholders;
            // Monday's blank single is two spaces, the other weekdays use one.
            if (obj.getMon_final().equalsIgnoreCase("")) {
                viewHolder.viewMonOne.setVisibility(View.INVISIBLE);
                viewHolder.viewMonTwo.setVisibility(View.INVISIBLE);
                viewHolder.tvMonFinal.setText(" " + "\n" + " " + "\n" + " ");
                viewHolder.tvMonSingle.setText("  ");
                viewHolder.tvMonSingle.setTextColor(Color.parseColor(obj.getMon_color()));

                viewHolder.tvMonDouble.setText(" " + "\n" + " " + "\n" + " ");
            } else {
                viewHolder.viewMonOne.setVisibility(View.VISIBLE);
                viewHolder.viewMonTwo.setVisibility(View.VISIBLE);

                // Same three-character rule as the weekend: a final of "456" and double "789" show
                // as 4, 5, 6 and 7, 8, 9 on separate lines, while a two-character value throws and
                // the rest of the row is skipped.
                viewHolder.tvMonFinal.setText(obj.getMon_final().charAt(0) + "\n" + obj.getMon_final().charAt(1) + "\n" + obj.getMon_final().charAt(2));
                viewHolder.tvMonSingle.setText(obj.getMon_single());
                viewHolder.tvMonSingle.setTextColor(Color.parseColor(obj.getMon_color()));

                viewHolder.tvMonDouble.setText(obj.getMon_double().charAt(0) + "\n" + obj.getMon_double().charAt(1) + "\n" + obj.getMon_double().charAt(2));
            }

            // Tuesday repeats the Monday pattern with its own getters and spacers.
            if (obj.getTue_final().equalsIgnoreCase("")) {
                viewHolder.viewTueOne.setVisibility(View.INVISIBLE);
                viewHolder.viewTueTwo.setVisibility(View.INVISIBLE);
                viewHolder.tvTueFinal.setText(" " + "\n" + " " + "\n" + " ");

                viewHolder.tvTueSingle.setText(" ");
                viewHolder.tvTueSingle.setTextColor(Color.parseColor(obj.getTue_color()));

                viewHolder.tvTueDouble.setText(" " + "\n" + " " + "\n" + " ");
            } else {
                viewHolder.viewTueOne.setVisibility(View.VISIBLE);
                viewHolder.viewTueTwo.setVisibility(View.VISIBLE);
                viewHolder.tvTueFinal.setText(obj.getTue_final().charAt(0) + "\n" + obj.getTue_final().charAt(1) + "\n" + obj.getTue_final().charAt(2));
                viewHolder.tvTueSingle.setText(obj.getTue_single());
                viewHolder.tvTueSingle.setTextColor(Color.parseColor(obj.getTue_color()));

                viewHolder.tvTueDouble.setText(obj.getTue_double().charAt(0) + "\n" + obj.getTue_double().charAt(1) + "\n" + obj.getTue_double().charAt(2));
            }

            if (obj.getWed_final().equalsIgnoreCase("")) {
                viewHolder.viewWedOne.setVisibility(View.INVISIBLE);
                viewHolder.viewWedTwo.setVisibility(View.INVISIBLE);
                viewHolder.tvWedFinal.setText(" " + "\n" + " " + "\n" + " ");
                viewHolder.tvWedSingle.setText(" ");
                viewHolder.tvWedSingle.setTextColor(Color.parseColor(obj.getWed_color()));
                viewHolder.tvWedDouble.setText(" " + "\n" + " " + "\n" + " ");
            } else {
                viewHolder.viewWedOne.setVisibility(View.VISIBLE);
                viewHolder.viewWedTwo.setVisibility(View.VISIBLE);
                viewHolder.tvWedFinal.setText(obj.getWed_final().charAt(0) + "\n" + obj.getWed_final().charAt(1) + "\n" + obj.getWed_final().charAt(2));
                viewHolder.tvWedSingle.setText(obj.getWed_single());
                viewHolder.tvWedSingle.setTextColor(Color.parseColor(obj.getWed_color()));

                viewHolder.tvWedDouble.setText(obj.getWed_double().charAt(0) + "\n" + obj.getWed_double().charAt(1) + "\n" + obj.getWed_double().charAt(2));
            }


            // Thursday takes its text from the getThrus_ getters and its colour from getThu_color.
            if (obj.getThrus_final().equalsIgnoreCase("")) {
                viewHolder.viewThuOne.setVisibility(View.INVISIBLE);
                viewHolder.viewThuTwo.setVisibility(View.INVISIBLE);
                viewHolder.tvThuFinal.setText(" " + "\n" + " " + "\n" + " ");
                viewHolder.tvThuSingle.setText(" ");
                viewHolder.tvThuSingle.setTextColor(Color.parseColor(obj.getThu_color()));
                viewHolder.tvThuDouble.setText(" " + "\n" + " " + "\n" + " ");
            } else {
                viewHolder.viewThuOne.setVisibility(View.VISIBLE);
                viewHolder.viewThuTwo.setVisibility(View.VISIBLE);
                viewHolder.tvThuFinal.setText(obj.getThrus_final().charAt(0) + "\n" + obj.getThrus_final().charAt(1) + "\n" + obj.getThrus_final().charAt(2));
                viewHolder.tvThuSingle.setText(obj.getThrus_single());
                viewHolder.tvThuSingle.setTextColor(Color.parseColor(obj.getThu_color()));
                viewHolder.tvThuDouble.setText(obj.getThrus_double().charAt(0) + "\n" + obj.getThrus_double().charAt(1) + "\n" + obj.getThrus_double().charAt(2));
            }


            // Friday is filled last, so a short string on any earlier day leaves Friday with the
            // recycled row's content.
            if (obj.getFri_final().equalsIgnoreCase("")) {
                viewHolder.viewFriOne.setVisibility(View.INVISIBLE);
                viewHolder.viewFriTwo.setVisibility(View.INVISIBLE);
                viewHolder.tvFriFinal.setText(" " + "\n" + " " + "\n" + " ");
                viewHolder.tvFriSingle.setText(" ");
                viewHolder.tvFriSingle.setTextColor(Color.parseColor(obj.getFri_color()));
                viewHolder.tvFriDouble.setText(" " + "\n" + " " + "\n" + " ");
            } else {
                viewHolder.viewFriOne.setVisibility(View.VISIBLE);
                viewHolder.viewFriTwo.setVisibility(View.VISIBLE);
                viewHolder.tvFriFinal.setText(obj.getFri_final().charAt(0) + "\n" + obj.getFri_final().charAt(1) + "\n" + obj.getFri_final().charAt(2));
                viewHolder.tvFriSingle.setText(obj.getFri_single());
                viewHolder.tvFriSingle.setTextColor(Color.parseColor(obj.getFri_color()));

                viewHolder.tvFriDouble.setText(obj.getFri_double().charAt(0) + "\n" + obj.getFri_double().charAt(1) + "\n" + obj.getFri_double().charAt(2));
            }
        } catch (IndexOutOfBoundsException e) {
            // The trace is only logged; the view is still returned, possibly only partly bound.
            e.printStackTrace();
        }
        return convertView;
    }

    public static class ViewHolder {
        /**
         * Per day, final and double show stacked characters and single shows one value tinted with
         * the day's colour string; tvdate holds the date range.
         */
        public TextView tvMonFinal, tvMonDouble, tvMonSingle,
                tvTueFinal, tvTueDouble, tvTueSingle,
                tvWedFinal, tvWedDouble, tvWedSingle,
                tvThuFinal, tvThuDouble, tvThuSingle,
                tvFriFinal, tvFriDouble, tvFriSingle,
                tvSatFinal, tvSatDouble, tvSatSingle,
                tvSunFinal, tvSunDouble, tvSunSingle, tvdate;

        /**
         * Plain views toggled around each day's cells; viewFive is the one switched along with the
         * weekend weight sum.
         */
        private View viewFive, viewMonOne, viewMonTwo, viewTueOne, viewTueTwo, viewWedOne, viewWedTwo;

        private View viewThuOne, viewThuTwo, viewFriOne, viewFriTwo;
        private View viewSatOne, viewSatTwo, viewSatThree, viewSunOne, viewSunTwo, viewSunThree;
        /**
         * layoutMain is the row whose background and weight sum are set on each bind; layoutSatNew
         * and layoutSunNew are shown or hidden with their weekend flag.
         */
        private LinearLayout layoutMain, layoutSatNew, layoutSunNew;


    }

}
