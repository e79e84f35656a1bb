/*
 * Runs a sign-up screen: onCreate binds the views, then UI_UPDATE attaches the listeners that
 * record the chosen member type and keep the three terms checkboxes in step with the master box,
 * and CLICK_EVENT wires the back button. Each terms label opens View_Terms with an index in the
 * "num" extra, which View_Terms uses to pick the text it shows first.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

public class SignUp_Cus extends Activity {
    MyApplication myApplication;
    /**
     * Empty until a radio button is picked; afterwards holds the Korean label of the checked
     * option.
     */
    public String        mem_type = "";
    RadioGroup           rg_mem_type;
    CheckBox  terms_chk_all, terms_chk_2,terms_chk_3,terms_chk_4;
    TextView  terms_chk_2_btn, terms_chk_3_btn,terms_chk_4_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_up_cus);

        myApplication = (MyApplication) getApplication();

        rg_mem_type = (RadioGroup) findViewById(R.id.rg_mem_type);

        terms_chk_all = (CheckBox) findViewById(R.id.terms_chk_all);
        terms_chk_2   = (CheckBox) findViewById(R.id.terms_chk_2);
        terms_chk_2_btn= (TextView) findViewById(R.id.terms_chk_2_btn);

        terms_chk_3    =(CheckBox) findViewById(R.id.terms_chk_3);
        terms_chk_3_btn=(TextView) findViewById(R.id.terms_chk_3_btn);

        terms_chk_4    =(CheckBox) findViewById(R.id.terms_chk_4);
        terms_chk_4_btn=(TextView) findViewById(R.id.terms_chk_4_btn);

        // Both setup methods use the view fields assigned above, so they must run after the
        // findViewById calls.
        UI_UPDATE();
        CLICK_EVENT();
    }

    public void UI_UPDATE(){
        rg_mem_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Clearing the group reports -1, which matches no case, so the previous label (or
                // the empty start value) stays.
                switch (checkedId){
                    case R.id.rb_mem_type1:
                        mem_type = "시공업체";
                        break;
                    case R.id.rb_mem_type2:
                        mem_type = "자재업체";
                        break;
                    case R.id.rb_mem_type3:
                        mem_type = "소품업체";
                        break;
                }
            }
        });

        // One-way link: toggling the master box sets all three boxes to its state, for example
        // unchecking it clears them all, but changing a single box never updates the master box.
        terms_chk_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                terms_chk_2.setChecked(isChecked);
                terms_chk_3.setChecked(isChecked);
                terms_chk_4.setChecked(isChecked);
            }
        });

        terms_chk_2_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignUp_Cus.this, View_Terms.class);
                // Index 0 makes View_Terms show the first entry of its list; the other two links
                // pass 1 and 2.
                intent.putExtra("num", 0);
                startActivity(intent);
            }
        });

        terms_chk_3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignUp_Cus.this, View_Terms.class);
                intent.putExtra("num", 1);
                startActivity(intent);
            }
        });

        terms_chk_4_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignUp_Cus.this, View_Terms.class);
                intent.putExtra("num", 2);
                startActivity(intent);
            }
        });
    }

    public void CLICK_EVENT(){
        ((ImageView) findViewById(R.id.back_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * flag starts true and nothing changes it, so every call returns true.
     */
    public boolean INPUT_CHK(){
        boolean flag = true;

        return  flag;
    }
}
