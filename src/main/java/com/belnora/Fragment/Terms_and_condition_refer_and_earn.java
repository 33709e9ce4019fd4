/*
 * Shows a fixed terms screen for the refer-and-earn feature. onCreateView inflates its layout,
 * sets the host activity's static scan button and toolbar controls, and looks up the screen's text
 * views and button without changing them. onResume sets the action bar title and applies the same
 * control visibility again, so the toolbar is set each time this fragment comes back to the
 * foreground, whatever state it was left in.
 */
package com.belnora.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belnora.Activity.MainActivity;
import com.belnora.R;
import com.belnora.Utils.BaseFragment;

public class Terms_and_condition_refer_and_earn extends BaseFragment {
    /**
     * Assigned in onCreateView from the inflated view, so they refer to views that exist only
     * while that view hierarchy is alive.
     */
    TextView tv_question_one, tv_question_two, tv_question_three, tv_question_four;
    TextView tv_answer_first_one, tv_answer_first_two, tv_answer_first_three, tv_answer_first_four, tv_answer_first_five;
    TextView tv_answer_two_one, tv_answer_two_two, tv_answer_two_three, tv_answer_two_four;
    TextView tv_answer_three_one, tv_answer_three_two;
    TextView tv_answer_four_one, tv_answer_four_two;
    Button btn_refer_and_earn;

    /**
     * Android recreates fragments through this no-argument constructor, for example after a
     * configuration change, so any setup data must come from arguments rather than constructor
     * parameters.
     */
    public Terms_and_condition_refer_and_earn() {
        // Required empty public constructor
    }


    /**
     * The inflate call passes false for attaching because the fragment manager adds the returned
     * view to the container itself; attaching here as well would add it twice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_terms_and_condition_refer_and_earn, container, false);

        MainActivity.fab_scan.setVisibility(View.GONE);
        MainActivity.toolbar_more.setVisibility(View.GONE);
        MainActivity.toolbar_search.setVisibility(View.GONE);
        MainActivity.toolbar_share.setVisibility(View.GONE);
        MainActivity.toolbar_pdf.setVisibility(View.GONE);
        MainActivity.toolbar_save_btn.setVisibility(View.GONE);
        // Of the nine controls set here, only the menu control is made visible; back and the terms
        // control are hidden along with the rest.
        MainActivity.toolbar_menu.setVisibility(View.VISIBLE);
        MainActivity.toolbar_back.setVisibility(View.GONE);
        MainActivity.toolbar_term_condition.setVisibility(View.GONE);

        tv_question_one = view.findViewById(R.id.tv_question_one);
        tv_answer_first_one = view.findViewById(R.id.tv_answer_first_one);
        tv_answer_first_two = view.findViewById(R.id.tv_answer_first_two);
        tv_answer_first_three = view.findViewById(R.id.tv_answer_first_three);
        tv_answer_first_four = view.findViewById(R.id.tv_answer_first_four);
        tv_answer_first_five = view.findViewById(R.id.tv_answer_first_five);

        tv_question_two = view.findViewById(R.id.tv_question_two);
        tv_answer_two_one = view.findViewById(R.id.tv_answer_two_one);
        tv_answer_two_two = view.findViewById(R.id.tv_answer_two_two);
        tv_answer_two_three = view.findViewById(R.id.tv_answer_two_three);
        tv_answer_two_four = view.findViewById(R.id.tv_answer_two_four);


        tv_question_three = view.findViewById(R.id.tv_question_three);
        tv_answer_three_one = view.findViewById(R.id.tv_answer_three_one);
        tv_answer_three_two = view.findViewById(R.id.tv_answer_three_two);


        tv_question_four = view.findViewById(R.id.tv_question_four);
        tv_answer_four_one = view.findViewById(R.id.tv_answer_four_one);
        tv_answer_four_two = view.findViewById(R.id.tv_answer_four_two);

        btn_refer_and_earn = view.findViewById(R.id.btn_refer_and_earn);


        return view;
    }

    @Override
    public void onResume() {
        // mContext is supplied by BaseFragment; setting the title here rather than in onCreateView
        // reapplies it on every resume, not only on the first creation.
        mContext.setActionBarTitle(getString(R.string.refer_terms_conditions));

        MainActivity.fab_scan.setVisibility(View.GONE);
        MainActivity.toolbar_more.setVisibility(View.GONE);
        MainActivity.toolbar_search.setVisibility(View.GONE);
        MainActivity.toolbar_share.setVisibility(View.GONE);
        MainActivity.toolbar_pdf.setVisibility(View.GONE);
        MainActivity.toolbar_save_btn.setVisibility(View.GONE);
        MainActivity.toolbar_menu.setVisibility(View.VISIBLE);
        MainActivity.toolbar_back.setVisibility(View.GONE);
        MainActivity.toolbar_term_condition.setVisibility(View.GONE);

        // Fragment requires this super call, or the framework throws SuperNotCalledException; it
        // runs after the toolbar changes have been made.
        super.onResume();

    }
}
