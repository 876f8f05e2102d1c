/*
 * Handles a tap on an item in three list dialogs, chosen by kind: 0 picks a calendar, 1 a text
 * template, and any other kind a TTS engine. Each branch turns the tapped position into a result
 * Bundle and sends it with FragmentManager.setFragmentResult, using a fragment's tag as the
 * request key, then dismisses the dialog. The adapter field holds an ItemListAdapter for kinds 0
 * and 2 but an InputDialogFragment for kind 1, so the constructor arguments must match the kind.
 */
package app.alarm.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.internal.ads.fi1;

import net.raltatia.talking_alarm.model.DataCalendar;
import net.raltatia.talking_alarm.model.DataTemplate;
import net.raltatia.talking_alarm.model.DataTts;

/**
 * Click listener for ListView items.
 */
public final class ListItemClickListener implements AdapterView.OnItemClickListener {

  public final int kind;
  public final View.OnCreateContextMenuListener owner;
  public final Object adapter;

  public ListItemClickListener(final View.OnCreateContextMenuListener owner,
                               final Object adapter,
                               final int selector) {
    this.kind = selector;
    this.owner = owner;
    this.adapter = adapter;
  }

  @Override
  public final void onItemClick(final AdapterView adapterView,
                                final View view,
                                final int position,
                                final long id) {

    switch (kind) {
      case 0: {
        DialogCalendar calendarDialog = (DialogCalendar) owner;
        ItemListAdapter itemListAdapter = (ItemListAdapter) adapter;
        fi1.g(calendarDialog, "this$0");
        fi1.g(itemListAdapter, "$adapter");
        // The dialog's tag is the request key. With no tag nothing is sent, but the dialog is
        // still dismissed.
        String requestKey = calendarDialog.getTag();
        if (requestKey != null) {
          /* Return result to caller */
          FragmentManager fragmentManager = calendarDialog.getParentFragmentManager();
          Bundle result = new Bundle();
          result.putParcelable("data_calendar", (DataCalendar) itemListAdapter.getItem(position));
          fragmentManager.setFragmentResult(requestKey, result);
        }
        calendarDialog.dismiss();
        break;
      }
      case 1: {
        TemplateDialog td = (TemplateDialog) owner;
        InputDialogFragment editDialog = (InputDialogFragment) adapter;
        fi1.g(td, "this$0");
        fi1.g(editDialog, "this$1");

        // The position indexes the edit fragment's filtered items, so it must match the rows the
        // list shows. An out-of-range position throws before anything is sent.
        TemplateAdapter templateAdapter = editDialog.mAdapter;
        if (templateAdapter == null) {
          fi1.s("mAdapter");
          throw null;
        }

        // Get template string
        DataTemplate template = templateAdapter.getFilteredItems().get(position);

        // The result goes out under the tag of the fragment td returns, through that fragment's
        // parent manager, not under the template dialog's own tag.
        Fragment fragment = td.getFragment();
        FragmentManager fragmentManager = fragment.getParentFragmentManager();
        String tag = fragment.getTag();
        Bundle result = new Bundle();
        result.putString("template", template.getAlarmText());

        /* Return result to caller */
        if (tag != null) {
          fragmentManager.setFragmentResult(tag, result);
        }
        td.dismiss();
        break;
      }
      default: {
        TtsDialogFragment ttsDialog = (TtsDialogFragment) owner;
        ItemListAdapter ttsAdapter = (ItemListAdapter) adapter;
        fi1.g(ttsDialog, "this$0");
        fi1.g(ttsAdapter, "$mAdapter");
        String requestKey = ttsDialog.getTag();
        if (requestKey != null) {
          /* Return result to caller */
          FragmentManager fragmentManager = ttsDialog.getParentFragmentManager();
          Bundle result = new Bundle();
          // Three strings identify the chosen engine: its package, activity and app names, each
          // under its own key for the listener to read.
          DataTts tts = (DataTts) ttsAdapter.getItem(position);
          result.putString("package_name", tts.getPackageName());
          result.putString("activity_name", tts.getActivityName());
          result.putString("app_name", tts.getAppName());
          fragmentManager.setFragmentResult(requestKey, result);
        }
        ttsDialog.dismiss();
      }
    }
  }
}
