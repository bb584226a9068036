package com.torratec.divingcamera.libs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torratec.divingcamera.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lets the user walk the directory tree, starting at INTENT_EXTRA_KEY_DIRECTORY_PATH, and returns
 * the chosen directory under INTENT_EXTRA_KEY_DIRECTORY_PATH_RET with RESULT_OK.
 * SQZActivityStorageDirectoryPicker starts it from its Change button.
 */
public class SQZActivityFileBrowser extends AppCompatActivity implements AdapterView.OnItemClickListener {
    public static final String INTENT_EXTRA_KEY_DIRECTORY_PATH = "com.torratec.apps.directoryPath";
    public static final String INTENT_EXTRA_KEY_SHOW_CANNOT_READ = "com.torratec.apps.showCannotRead";
    public static final String INTENT_EXTRA_KEY_DIRECTORY_PATH_RET = "com.torratec.apps.directoryPathRet";
    // The list entry that goes up; no real subdirectory can carry this name.
    static final String PARENT_DIRECTORY = "..";

    /**
     * When true, unreadable subdirectories are listed too; opening one shows only the way up,
     * since listFiles then returns null.
     */
    boolean mbFlagShowCannotRead;
    /**
     * Always absolute: onCreate makes it so and both the parent and child steps keep it, so
     * getParentFile returns null only at the root.
     */
    File mFileCurrentDirectory;

    private TextView mTextViewCurrentPath;
    private ListView mListViewDirectories;
    private ArrayAdapter<String> mArrayAdapterDirectories;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up answers RESULT_CANCELED, so the caller keeps the path it had.
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sqz_activity_file_browser);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.common_select_directory));
        }

        Intent intent = getIntent();
        mbFlagShowCannotRead = intent.getBooleanExtra(INTENT_EXTRA_KEY_SHOW_CANNOT_READ, false);
        String strDirectoryPath = intent.getStringExtra(INTENT_EXTRA_KEY_DIRECTORY_PATH);

        // Like the picker, falls back to the filesystem root when the given path is not a
        // directory.
        File fileDirectory = new File(strDirectoryPath == null ? "/" : strDirectoryPath).getAbsoluteFile();
        // Also false for a path that does not exist, such as "/no/such/dir".
        if (!fileDirectory.isDirectory()) {
            fileDirectory = new File("/");
        }

        mTextViewCurrentPath = findViewById(R.id.textViewCurrentPath);
        mListViewDirectories = findViewById(R.id.listViewDirectories);
        mArrayAdapterDirectories = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        mListViewDirectories.setAdapter(mArrayAdapterDirectories);
        mListViewDirectories.setOnItemClickListener(this);

        showDirectory(fileDirectory);
    }

    /**
     * Lists the subdirectories of fileDirectory sorted by name, after the entry that goes up to
     * its parent where there is one. Unreadable ones are listed only with showCannotRead.
     */
    private void showDirectory(File fileDirectory) {
        mFileCurrentDirectory = fileDirectory;
        mTextViewCurrentPath.setText(fileDirectory.getAbsolutePath());

        ArrayList<String> arrayListNames = new ArrayList<>();
        // Null when the directory cannot be listed; only the way up, if any, is then shown.
        File[] files = fileDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory() && (mbFlagShowCannotRead || file.canRead())) {
                    arrayListNames.add(file.getName());
                }
            }
        }
        // Sorted before the way up is inserted so that entry stays first; String order puts
        // capitals before lower case.
        Collections.sort(arrayListNames);
        // The root has no parent, so "/" shows no way up.
        if (fileDirectory.getParentFile() != null) {
            arrayListNames.add(0, PARENT_DIRECTORY);
        }

        mArrayAdapterDirectories.clear();
        mArrayAdapterDirectories.addAll(arrayListNames);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String strName = mArrayAdapterDirectories.getItem(position);
        if (PARENT_DIRECTORY.equals(strName)) {
            // Never null here: ".." is listed only where a parent exists.
            showDirectory(mFileCurrentDirectory.getParentFile());
        } else {
            showDirectory(new File(mFileCurrentDirectory, strName));
        }
    }

    public void onClickSelect(View view) {
        Intent data = new Intent();
        // Returns the directory on show, not a clicked entry, so the user opens a directory before
        // choosing it.
        data.putExtra(INTENT_EXTRA_KEY_DIRECTORY_PATH_RET, mFileCurrentDirectory.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }
}
