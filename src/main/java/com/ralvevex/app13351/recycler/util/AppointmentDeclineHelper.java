/*
 * Styles a TextView that serves as an appointment's decline control, according to the
 * appointment's status, in two visual variants. Both public methods work the same way: BOOKED
 * becomes a clickable button with a background and DECLINE text, while CANCELED and COMPLETED
 * become a plain status label with no background and no click listener. Each case goes through
 * initButton, which sets background, listener, text color and text together. Any other status
 * leaves the view exactly as it was.
 */
package com.ralvevex.app13351.recycler.util;

import android.view.View;
import android.widget.TextView;

import com.ralvevex.app13351.R;
import com.ralvevex.app13351.model.history.appointment.appointmentmodel.AppointmentModel;

public class AppointmentDeclineHelper {

    /**
     * Passing 0 to setBackgroundResource removes the background, so the status labels show no
     * button shape.
     */
    private static final int NO_DRAWABLE_RES = 0;

    public static void initDeclineButtonBlueberry(TextView declineBtn, 
                                                  AppointmentModel model,
                                                  View.OnClickListener onDeclineClickListener) {
        switch (model.getStatus()) {
            case BOOKED:
                initButton(declineBtn, 
                           R.drawable.grey_button, 
                           onDeclineClickListener, 
                           R.color.appointment_status_booked_blueberry, 
                           R.string.DECLINE);
                break;
            case CANCELED: 
                // A null listener clears any listener set earlier on the same view while it showed
                // the BOOKED state.
                initButton(declineBtn, 
                           NO_DRAWABLE_RES, 
                           null, 
                           R.color.appointment_status_canceled_blueberry, 
                           R.string.CANCELED);
                break;
            case COMPLETED: 
                initButton(declineBtn, 
                           NO_DRAWABLE_RES, 
                           null, 
                           R.color.appointment_status_completed_blueberry, 
                           R.string.COMPLETED);
                break;
            default:
                //do nothing
                break;
        }
    }

    /**
     * Only drawableResId may be 0. colorResId and textResId must be real resource ids, because
     * both are resolved here.
     */
    private static void initButton(TextView declineBtn, 
                                   int drawableResId, 
                                   View.OnClickListener onClickListener,
                                   int colorResId, 
                                   int textResId) {
        declineBtn.setBackgroundResource(drawableResId);
        declineBtn.setOnClickListener(onClickListener);
        declineBtn.setTextColor(declineBtn.getResources().getColor(colorResId));
        declineBtn.setText(textResId);
    }

    public static void initDeclineButtonSubstance(TextView declineBtn, 
                                                  AppointmentModel model,
                                                  View.OnClickListener onDeclineClickListener) {
        // Unlike the other variant, the label cases here also zero the padding.
        switch (model.getStatus()) {
            case BOOKED:
                initButton(declineBtn,
                        R.drawable.round_decline_button_substance,
                        onDeclineClickListener, 
                        R.color.appointment_status_booked_substance,
                        R.string.DECLINE);
                break;
            case CANCELED:
                initButton(declineBtn, 
                           NO_DRAWABLE_RES, 
                           null, 
                           R.color.appointment_status_canceled_substance, 
                           R.string.CANCELED);
                // Padding is changed only for CANCELED and COMPLETED. The BOOKED branch keeps
                // whatever padding the view already has, so a view shown first as a label and
                // later as BOOKED stays at zero padding.
                declineBtn.setPadding(0, 0, 0, 0);
                break;
            case COMPLETED:
                initButton(declineBtn, 
                           NO_DRAWABLE_RES, 
                           null, 
                           R.color.appointment_status_completed_substance, 
                           R.string.COMPLETED);
                declineBtn.setPadding(0, 0, 0, 0);
                break;
            default:
                //do nothing
                break;
        }
    }
}
