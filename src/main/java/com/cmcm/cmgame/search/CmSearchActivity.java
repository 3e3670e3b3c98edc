package com.cmcm.cmgame.search;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cube.CubeContext;

import com.cmcm.cmgame.card.gamelist.GameListAdapter;
import com.cmcm.cmgame.gamedata.GameDataManager;

/**
 * Searches the games the game center knows by name; the hot key is the hint.
 */
public class CmSearchActivity extends Activity {
    private final GameListAdapter adapter = new GameListAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(this);
        input.setHint(SearchHotKey.getHotKey());
        input.setSingleLine(true);
        root.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter.setCubeCallback(new CubeContext("search"));
        adapter.setSource("search_" + getIntent().getIntExtra("source", 0));
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.setGames(GameDataManager.searchGames(s.toString().trim()));
            }
        });
        adapter.setGames(GameDataManager.searchGames(""));
    }
}
