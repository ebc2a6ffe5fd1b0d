/*
 * Stand-in for ExFilePicker's ru.bartwell.exfilepicker.ui.activity.ExFilePickerActivity (the served 2.1
 * clashes with Glide 4 and androidx): lists a folder (folders first, then files, by name or the order of onSortingSelected), opens a
 * folder on a tap, and returns the tapped file (choice FILES or ALL) or the long-pressed folder
 * (choice DIRECTORIES or ALL) as an ExFilePickerResult. Back goes up a folder, then cancels.
 */
package ru.bartwell.exfilepicker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ru.bartwell.exfilepicker.ExFilePicker;
import ru.bartwell.exfilepicker.data.ExFilePickerResult;

public class ExFilePickerActivity extends Activity
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private static final int MENU_QUIT = 1;

    public File currentDirectory;
    private final List<File> items = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ExFilePicker.ChoiceType choiceType;
    private ExFilePicker.SortingType sortingType = ExFilePicker.SortingType.NAME_ASC;
    private boolean firstItemAsUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        String type = in.getStringExtra(ExFilePicker.EXTRA_CHOICE_TYPE);
        choiceType = type == null ? ExFilePicker.ChoiceType.ALL : ExFilePicker.ChoiceType.valueOf(type);
        firstItemAsUp = in.getBooleanExtra(ExFilePicker.EXTRA_FIRST_ITEM_AS_UP, false);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        list.setOnItemLongClickListener(this);
        setContentView(list);
        String start = in.getStringExtra(ExFilePicker.EXTRA_START_DIRECTORY);
        // With no start folder given, this stub opens the app's private files folder. The
        // library's picker opens the external storage root instead.
        openDirectory(start != null ? new File(start) : getFilesDir());
    }

    /** Shows the content of the folder. */
    public void openDirectory(File dir) {
        currentDirectory = dir;
        setTitle(dir.getAbsolutePath());
        items.clear();
        File[] files = dir.listFiles();
        if (files != null) {
            items.addAll(Arrays.asList(files));
        }
        Collections.sort(items, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                switch (sortingType) {
                    case NAME_DESC:
                        return b.getName().compareToIgnoreCase(a.getName());
                    case SIZE_ASC:
                        return Long.compare(a.length(), b.length());
                    case SIZE_DESC:
                        return Long.compare(b.length(), a.length());
                    case DATE_ASC:
                        return Long.compare(a.lastModified(), b.lastModified());
                    case DATE_DESC:
                        return Long.compare(b.lastModified(), a.lastModified());
                    default:
                        return a.getName().compareToIgnoreCase(b.getName());
                }
            }
        });
        if (firstItemAsUp && dir.getParentFile() != null) {
            items.add(0, dir.getParentFile());
        }
        adapter.clear();
        for (int i = 0; i < items.size(); i++) {
            File f = items.get(i);
            boolean up = firstItemAsUp && i == 0 && dir.getParentFile() != null;
            adapter.add(up ? ".." : f.isDirectory() ? f.getName() + "/" : f.getName());
        }
    }

    /** Lists the current folder again in the order picked in the sorting dialog. */
    public void onSortingSelected(ExFilePicker.SortingType type) {
        sortingType = type;
        openDirectory(currentDirectory);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File f = items.get(position);
        if (f.isDirectory()) {
            openDirectory(f);
        } else if (choiceType != ExFilePicker.ChoiceType.DIRECTORIES) {
            finishWith(f);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        File f = items.get(position);
        if (f.isDirectory() && choiceType != ExFilePicker.ChoiceType.FILES) {
            finishWith(f);
            return true;
        }
        return false;
    }

    private void finishWith(File chosen) {
        ArrayList<String> names = new ArrayList<>();
        names.add(chosen.getName());
        setResult(RESULT_OK, new Intent()
                .putExtra(ExFilePickerResult.EXTRA_PATH, chosen.getParent())
                .putStringArrayListExtra(ExFilePickerResult.EXTRA_NAMES, names));
        finish();
    }

    @Override
    public void onBackPressed() {
        File parent = currentDirectory.getParentFile();
        if (parent != null && parent.canRead()) {
            openDirectory(parent);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This stub's menu holds only the optional quit item. The library's picker has its own
        // toolbar with a sort button, so here the sort order changes only when other code calls
        // onSortingSelected.
        if (getIntent().getBooleanExtra(ExFilePicker.EXTRA_QUIT_BUTTON, false)) {
            menu.add(Menu.NONE, MENU_QUIT, Menu.NONE, android.R.string.cancel)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_QUIT) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
