/*
 * Lets the user add a vehicle specification in place on the single-media screen. A click builds a
 * fresh EditText, puts it at the end of the fragment's specification list with the keyboard shown,
 * and swaps the add label for save and cancel buttons. Cancel removes the field and brings the
 * label back. Save ignores an empty field and shows a toast for text equal to an existing
 * Description. Otherwise it appends a new Specification to the current event, saves the offline
 * events and adds a row through the fragment. All the state it works on lives in fields of the
 * fragment.
 */
package app.ui.listeners;

import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.AppUtils;

import app.main.AppState;
import app.main.SupportInfo;
import app.media.KeyboardUtils;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.ViewSingleMediaFragment;
import com.talneNex.VIDEO1st.models.Specification;

import java.util.Iterator;

public final class AddSpecificationClickListener implements View.OnClickListener {

    private final ViewSingleMediaFragment fragment;

    public AddSpecificationClickListener(ViewSingleMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SupportInfo.getInstance().logEvent("textViewMediaAddNewSpecification clicked.");

        // A new field is built on every click, replacing the previous one. The save and cancel
        // handlers read fragment.textInput only when pressed, so they act on the field from the
        // latest click.
        fragment.textInput = new EditText(AppState.context);
        fragment.textInput.setTextColor(AppUtils.getBlueColor());
        fragment.textInput.setTextSize(14);
        fragment.textInput.setHint("Vehicle Specification");

        fragment.textInput.setHintTextColor(AppUtils.getGreyColor());
        fragment.textInput.setBackgroundResource(R.color.transparent);

        // The divider appears together with the field and is hidden again on cancel and on a
        // successful save.
        fragment.editTextDivider.setVisibility(View.VISIBLE);

        fragment.textInput.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        // IME_FLAG_NO_FULLSCREEN stops the keyboard from using a full-screen editor in landscape,
        // so the field stays visible in place.
        fragment.textInput.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);

        fragment.specificationsContainer.addView(fragment.textInput);

        // Initiate add mode.
        fragment.specificationAddMode = true;

        // Focus comes first so the keyboard opened next is attached to this field.
        fragment.textInput.requestFocus();
        KeyboardUtils.showKeyboard(fragment.textInput);

        // Scroll the specification list to its end, by the add label, where the new field goes.
        fragment.specificationScroll.scrollTo(0, fragment.specificationsContainer.getBottom());

        // Show the save and cancel buttons and hide the add label.
        fragment.addSpecificationLabel.setVisibility(View.GONE);
        fragment.saveSpecificationButton.setVisibility(View.VISIBLE);
        fragment.cancelSpecificationButton.setVisibility(View.VISIBLE);

        // Both button listeners are set again on every add click, replacing the earlier ones.
        fragment.cancelSpecificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SupportInfo.getInstance().logEvent("buttonMediaCancelSpecification clicked.");
                // The typed text is discarded along with the field.
                fragment.specificationAddMode = false;

                fragment.specificationsContainer.removeView(fragment.textInput);

                // Show the add button, hide the save and cancel buttons and editor.
                fragment.addSpecificationLabel.setVisibility(View.VISIBLE);
                fragment.saveSpecificationButton.setVisibility(View.GONE);
                fragment.cancelSpecificationButton.setVisibility(View.GONE);
                fragment.editTextDivider.setVisibility(View.GONE);
            }
        });

        fragment.saveSpecificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SupportInfo.getInstance().logEvent("buttonMediaSaveSpecification clicked.");
                // An empty field is ignored: the field, save and cancel stay as they are.
                if (fragment.textInput.getText().toString().length() == 0) {
                    return;
                } else {
                    String specificationText = fragment.textInput.getText().toString();

                    // The duplicate check is an exact, case-sensitive match on Description.
                    // specificationExists records a match.
                    Iterator<Specification> iterator =
                            AppUtils.getCurrentEvent().allVehicleSpecifications.iterator();

                    while (iterator.hasNext()) {
                        Specification specification = iterator.next();

                        if (specification.Description.equals(specificationText)) {
                            fragment.specificationExists = true;

                            break;
                        }
                    }

                    // Add mode is cleared before the outcome is known. The duplicate branch turns
                    // it back on.
                    fragment.specificationAddMode = false;

                    if (!fragment.specificationExists) {
                        // Leave add mode and restore the buttons.
                        fragment.addSpecificationLabel.setVisibility(View.VISIBLE);
                        fragment.saveSpecificationButton.setVisibility(View.GONE);
                        fragment.cancelSpecificationButton.setVisibility(View.GONE);
                        fragment.editTextDivider.setVisibility(View.GONE);

                        fragment.specificationEditing = true;
                        fragment.specificationsContainer.removeView(fragment.textInput);

                        if (specificationText != null && !specificationText.isEmpty()) {
                            // The id is one above the highest held, since looked-up specifications
                            // bring their own: with ids 1, 2 and 3 it is 4, and with 0 to 4 it is 5.
                            int id = 0;
                            // With no specifications held, the loop does not run and the id is 0.
                            for (Specification held : AppUtils.getCurrentEvent().allVehicleSpecifications) {
                                id = Math.max(id, held.id + 1);
                            }
                            Specification specification = new Specification(id, specificationText);
                            AppUtils.getCurrentEvent().allVehicleSpecifications.add(specification);
                            // The offline copy is saved right after the list changes, so it
                            // includes the new entry.
                            AppUtils.saveOfflineEvents();
                            fragment.addSpecificationRow(specification);
                        }
                    } else {
                        Toast.makeText(AppState.context, "Specification already exist!",
                                Toast.LENGTH_LONG).show();
                        // The flag is cleared so the next save starts without a match, and the
                        // field stays open for correction.
                        fragment.specificationExists = false;
                        fragment.specificationAddMode = true;
                    }
                }
            }
        });
    }
}
