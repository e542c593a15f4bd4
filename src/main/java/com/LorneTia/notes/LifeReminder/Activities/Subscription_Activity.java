/*
 * Shows the premium offer screen from its view binding and wires its two buttons. The activity
 * keeps no state of its own and leaves all billing work to the sheet it opens.
 */
package com.LorneTia.notes.LifeReminder.Activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.LorneTia.notes.LifeReminder.InAppBilling.InAppPurchaseBottomFragment;
import com.LorneTia.notes.LifeReminder.databinding.SubscriptionActivityBinding;

/**
 * The premium offer. Purchase opens the purchase sheet, which does the buying; close returns to
 * the caller.
 */
public class Subscription_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SubscriptionActivityBinding binding = SubscriptionActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.txtPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap creates a new sheet and adds it through this activity's fragment
                // manager under the sheet's TAG.
                new InAppPurchaseBottomFragment().show(getSupportFragmentManager(), InAppPurchaseBottomFragment.TAG);
            }
        });
    }
}
