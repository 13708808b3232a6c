package com.syrotra.hotbit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.syrotra.coach.CoachCatalog;

/**
 * Picks a coaching programme: purpose, skill group and level, as positions in CoachCatalog. It
 * starts on the choice put in by putCoachingSelection and returns the chosen one with RESULT_OK,
 * read back by getCoachingSelection.
 */
public class CoachSettingPopupActivity extends Activity implements AdapterView.OnItemSelectedListener {
	private static final String EXTRA_PURPOSE = "coachingPurpose";
	private static final String EXTRA_SKILL = "coachingSkill";
	private static final String EXTRA_INTENSITY = "coachingIntensity";

	private CoachCatalog catalog;
	private Spinner purposeSpinner, skillSpinner, intensitySpinner;
	/**
	 * Purpose, skill group and level shown.
	 */
	private int[] selection;

	public static void putCoachingSelection(Intent intent, int purpose, int skill, int intensity) {
		intent.putExtra(EXTRA_PURPOSE, purpose);
		intent.putExtra(EXTRA_SKILL, skill);
		intent.putExtra(EXTRA_INTENSITY, intensity);
	}

	/**
	 * Purpose, skill group and level of the intent, 0 where it has none.
	 */
	public static int[] getCoachingSelection(Intent intent) {
		return new int[] { intent.getIntExtra(EXTRA_PURPOSE, 0), intent.getIntExtra(EXTRA_SKILL, 0),
				intent.getIntExtra(EXTRA_INTENSITY, 0) };
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coach_setting_popup);
		catalog = CoachCatalog.getInstance();
		selection = getCoachingSelection(getIntent());

		purposeSpinner = (Spinner) findViewById(R.id.coach_setting_purpose);
		skillSpinner = (Spinner) findViewById(R.id.coach_setting_skill);
		intensitySpinner = (Spinner) findViewById(R.id.coach_setting_intensity);
		showChoices(purposeSpinner, catalog.getPurposes().getNames(this), selection[0]);
		showSkills();
		purposeSpinner.setOnItemSelectedListener(this);
		skillSpinner.setOnItemSelectedListener(this);
		intensitySpinner.setOnItemSelectedListener(this);

		findViewById(R.id.coach_setting_ok).setOnClickListener(new CoachSettingOkListener(this));
		findViewById(R.id.coach_setting_cancel).setOnClickListener(new CoachSettingCancelListener(this));
	}

	private void showChoices(Spinner spinner, String[] names, int position) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setSelection(position);
	}

	private void showSkills() {
		showChoices(skillSpinner, catalog.getPurpose(selection[0]).getNames(this), selection[1]);
		showLevels();
	}

	private void showLevels() {
		showChoices(intensitySpinner, catalog.getSkillGroup(selection[0], selection[1]).getNames(this), selection[2]);
	}

	/**
	 * A new purpose or skill group starts its lists on their first entry.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (parent == purposeSpinner && position != selection[0]) {
			selection = new int[] { position, 0, 0 };
			showSkills();
		} else if (parent == skillSpinner && position != selection[1]) {
			selection[1] = position;
			selection[2] = 0;
			showLevels();
		} else if (parent == intensitySpinner) {
			selection[2] = position;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Puts the chosen programme into the result.
	 */
	void putSettings(Intent result) {
		putCoachingSelection(result, selection[0], selection[1], selection[2]);
	}
}
