/*
 * Takes weight in kilograms and height in centimetres, checks them, and shows the body mass index
 * and its band in a dialog. The button handler rejects empty or "0" input with a toast. Then
 * calculate parses both fields, converts height to metres, computes the index and lets
 * interpretBMI pick a label and colour. That label reaches showDialog inside a TextView that is
 * never attached, and showDialog uses its colour for both the number and the label. A banner ad
 * loads, and an interstitial may be shown, each time the screen is created.
 */
package com.cylabex.fitnessapp;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BmiCalculatorActivity extends AppCompatActivity {

    private TextView textHeader;
    private EditText textHeight;
    private EditText textWeight;
    private Button btnCalculate;
    
    private AdView mAdView;

    /**
     * Expects height in metres, so 70 kg and 1.75 m give 70 / 3.0625, about 22.86. A height of
     * zero gives infinity, or NaN when weight is also zero, and both fall through interpretBMI to
     * Obese.
     */
    private float calculateBMI(float weight, float height) {
        float bmi;
        bmi = weight / (height * height);
        return bmi;
    }

    /**
     * Bands are checked in rising order with strict less-than, so an index of exactly 25 is
     * Overweight and exactly 18.5 is Normal. The returned view is never added to a layout; it only
     * carries the label and colour to showDialog.
     */
    private TextView interpretBMI(float bmi) {
        TextView bmiInterpreter = new TextView(this);

        if (bmi < 16) {
            bmiInterpreter.setText("Severely underweight");
            bmiInterpreter.setTextColor(getResources().getColor(R.color.bmiSeverUnderWeight));
        } else if (bmi < 18.5) {
            bmiInterpreter.setText("Underweight");
            bmiInterpreter.setTextColor(getResources().getColor(R.color.bmiUnderWeight));
        } else if (bmi < 25) {
            bmiInterpreter.setText("Normal");
            bmiInterpreter.setTextColor(getResources().getColor(R.color.bmiNormal));
        } else if (bmi < 30) {
            bmiInterpreter.setText("Overweight");
            bmiInterpreter.setTextColor(getResources().getColor(R.color.bmiOverweight));
        } else {
            bmiInterpreter.setText("Obese");
            bmiInterpreter.setTextColor(getResources().getColor(R.color.bmiObesity));
        }

        return bmiInterpreter;
    }

   private void loadAdMob() {
        // ad mob
        mAdView = (AdView) findViewById(R.id.adViewBannerBmi);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
        mAdView.requestLayout();
    }

    /**
     * Asks the shared helper for an interstitial on every creation of this screen, tagged with the
     * screen name; this class keeps no counter or condition of its own.
     */
    private void showAdIfNeeded()
    {
        YouTubeShareClass.getInstance().showInterestialAd(this, "BMI Calculator");
    }

    /**
     * Fills the dialog layout with the index text as header and the band label as body, both in
     * the colour read from tv. The button dismisses only this dialog instance.
     */
    private void showDialog(TextView tv, String bmi) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog);
        dialog.setTitle("BMI Result");

        //bmi header
        TextView textViewDialogHeader = (TextView) dialog.findViewById(R.id.textDialogHeader);
        textViewDialogHeader.setText(bmi);
        textViewDialogHeader.setTextColor(tv.getCurrentTextColor());

        //bmi body
        TextView textViewDialog = (TextView) dialog.findViewById(R.id.textDialog);
        textViewDialog.setText(tv.getText().toString());
        textViewDialog.setTextColor(tv.getCurrentTextColor());

        //image
        ImageView image = (ImageView) dialog.findViewById(R.id.imageDialog);

        dialog.show();

        //ok button
        Button declineButton = (Button) dialog.findViewById(R.id.declineButton);
        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Text that is not a number, such as a lone ".", gives a toast. The click handler only rejects
     * empty text and the exact text "0", so "0.0" or "00" still reach here.
     */
    void calculate() {
        String heightStr = textHeight.getText().toString();
        String weightStr = textWeight.getText().toString();

        float weight;
        float height;
        try {
            weight = Float.parseFloat(weightStr);
            height = Float.parseFloat(heightStr) / 100;
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Please enter valid weight and height", Toast.LENGTH_LONG).show();
            return;
        }
        float bmi = calculateBMI(weight, height);
        // Float.toString prints the float as it is, without rounding to a fixed number of
        // decimals.
        String bmistr = Float.toString(bmi);

        TextView bmiInterpreter = interpretBMI(bmi);

        showDialog(bmiInterpreter, bmistr);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmi_calculator);
        //generate toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_bmi);
        setSupportActionBar(toolbar);
        toolbar.setTitle("BMI Calculator");
        setSupportActionBar(toolbar);
        //set back button
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textHeader = (TextView) findViewById(R.id.textBmiHeader);
        textHeight = (EditText) findViewById(R.id.textHeight);
        textWeight = (EditText) findViewById(R.id.textWeight);
        btnCalculate = (Button) findViewById(R.id.btnCalculate);

        // Checks run in order: empty weight, empty height, then weight or height equal to the
        // exact text "0". Only the empty cases move focus to the field at fault; all other parsing
        // is left to calculate.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textWeight.length() < 1) {
                    Toast.makeText(BmiCalculatorActivity.this, "Please enter weight", Toast.LENGTH_LONG).show();
                    textWeight.requestFocus();
                } else if (textHeight.length() < 1) {
                    Toast.makeText(BmiCalculatorActivity.this, "Please enter height", Toast.LENGTH_LONG).show();
                    textHeight.requestFocus();
                } else if (textWeight.getText().toString().equals("0")) {
                    Toast.makeText(BmiCalculatorActivity.this, "Please enter valid weight", Toast.LENGTH_LONG).show();
                } else if (textHeight.getText().toString().equals("0")) {
                    Toast.makeText(BmiCalculatorActivity.this, "Please enter valid height", Toast.LENGTH_LONG).show();
                } else
                    calculate();
            }
        });
        //load ad mob
        loadAdMob();
        //shows ad if needed
        showAdIfNeeded();
    }
}
