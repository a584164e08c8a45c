/*
 * Lets a person drive the demo activity by hand from standard input while Robolectric runs it.
 * main runs the single test through JUnitCore, and run reads one trimmed line at a time until
 * input ends. With no dialog showing, a line that names a view id of the activity clicks that
 * view. Otherwise the showing dialog is searched for a visible clickable text or a list item with
 * exactly that text. After each line the looper is settled, and print writes the new toasts and
 * the contents of any showing dialog.
 */
package com.qualatec.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatec.TestDevice;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the demo screen under Robolectric on the test device (TestDevice) and reads typed lines:
 * a button id of MainActivity, or the text of a button or item of the dialog that is showing.
 * Not a test: run it with main().
 */
@RunWith(RobolectricTestRunner.class)
public class DemoLauncher {

	public static void main(String[] args) {
		// Failures print their traces and the exit status becomes 1, so a script can tell a crash
		// from a clean end of input.
		Result result = JUnitCore.runClasses(DemoLauncher.class);
		result.getFailures().forEach(f -> System.err.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/**
	 * Counts the toasts already printed; the shown list only grows, so print resumes from here and
	 * shows each toast once.
	 */
	private int toastsShown;

	@Test
	public void run() throws Exception {
		MainActivity main = TestDevice.start();
		// Read as UTF-8, so typed texts compare equal to dialog labels that are not ASCII.
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty()) {
				continue;
			}
			// Echoes the input, so the transcript shows which line produced the output that
			// follows.
			System.out.println("> " + line);
			Dialog dialog = showingDialog();
			// getIdentifier returns 0 when the line names no id, and that is mapped to no button.
			int id = main.getResources().getIdentifier(line, "id", main.getPackageName());
			View button = id == 0 ? null : main.findViewById(id);
			// A showing dialog takes precedence: an id name is then matched against the dialog's
			// texts instead, since the activity is behind it.
			if (dialog == null && button != null) {
				button.performClick();
			} else if (dialog == null || !click(dialog.getWindow().getDecorView(), line)) {
				System.out.println("nothing to click: " + line);
			}
			TestDevice.settle();
			print();
		}
	}

	private void print() {
		List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toastsShown < toasts.size(); toastsShown++) {
			// The toast text is read from the shadow's private field by reflection.
			System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsShown)), "text"));
		}
		Dialog dialog = showingDialog();
		if (dialog != null) {
			System.out.println("dialog:");
			describe(dialog.getWindow().getDecorView());
		}
	}

	private static Dialog showingDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// getLatestDialog can still return a dismissed dialog, so a dialog counts only while it is
		// showing.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private static void describe(View view) {
		// A hidden view and everything under it are skipped, in both describe and click.
		if (!view.isShown()) {
			return;
		}
		// Lists are checked before ViewGroup because an AdapterView is also a ViewGroup; items are
		// printed by their string form, the same text that click matches.
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getCount(); i++) {
				System.out.println("  item: " + list.getItemAtPosition(i));
			}
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println((view.isClickable() ? "  button: " : "  text: ") + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				describe(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static boolean click(View view, String text) {
		if (!view.isShown()) {
			return false;
		}
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getCount(); i++) {
				if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
					// The item view is built from the adapter, so the click listener gets a real
					// view rather than null.
					View item = ((android.widget.Adapter) list.getAdapter()).getView(i, null, list);
					return list.performItemClick(item, i, list.getItemIdAtPosition(i));
				}
			}
		} else if (view instanceof TextView && view.isClickable()) {
			// Only clickable TextViews are compared, and the first exact match in depth-first
			// order is clicked.
			if (text.equals(((TextView) view).getText().toString())) {
				return view.performClick();
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Stops at the first child that took the click.
				if (click(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
