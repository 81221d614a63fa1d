/*
 * Lists game titles from one string array and, on a tap, opens the address at the same index in a
 * second array with a VIEW intent.
 */
package basketball.toss;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The studio's other games. Choosing one opens its market address.
 */
public class MoreGames extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final String[] urls = getResources().getStringArray(R.array.more_games_urls);
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.more_games_titles)));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The arrays are matched by index, so the address array must be at least as long
				// as the titles; a tap past its end throws ArrayIndexOutOfBoundsException.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urls[position])));
			}
		});
		setContentView(list);
	}
}
