/*
 * A panel that lists attractions in a two-column staggered grid, with three toggle buttons that
 * filter them by type. It is the view half of a view–presenter pair: each toggle reports its type
 * and new state to the presenter, and the presenter answers through updateAttractions with the
 * list to show. Its measured height is shortened by the system status bar height. The title uses a
 * bold font loaded from the assets.
 */
package hardcode.christmascamera.view.bottomsheet;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.mosby3.mvp.layout.MvpLinearLayout;

import hardcode.christmascamera.R;
import hardcode.christmascamera.model.AttractionRLM;
import hardcode.christmascamera.model.AttractionType;

import java.util.List;

public class BottomSheet extends MvpLinearLayout<BottomSheetView, BottomSheetPresenter> implements BottomSheetView{

	/**
	 * Read once in init, before the first measure, so onMeasure can subtract it.
	 */
	private int statusBarHeight;

	@BindView(R.id.attractionsRecyclerView)
	RecyclerView attractionRecyclerView;
	private AttractionsAdapter attractionsAdapter;

	@BindView(R.id.toggleChristmasTree)
	ToggleButton toggleChristmasTree;

	@BindView(R.id.toggleAdventCalendar)
	ToggleButton toggleAdventCalendar;

	@BindView(R.id.toggleBethlehem)
	ToggleButton toggleBethlehem;

	@BindView(R.id.bottomSheetTitle)
	TextView bottomSheetTitle;


	public BottomSheet(Context context){
		super(context);
		init();
	}

	public BottomSheet(Context context, AttributeSet attrs){
		super(context, attrs);
		init();
	}


	@Override
	public BottomSheetPresenter createPresenter(){
		return new BottomSheetPresenter();
	}

	/**
	 * The layout has to be inflated into this view before binding, because binding looks up the
	 * toggles and list by id inside it.
	 */
	private void init(){
		statusBarHeight = getStatusBarHeight();

		inflate(getContext(), R.layout.activities_list_sheet, this);
		ButterKnife.bind(this);

		// All three types start checked, matching the presenter's defaults. They are set before
		// the listeners are attached, so these calls report nothing to the presenter.
		toggleChristmasTree.setChecked(true);
		toggleBethlehem.setChecked(true);
		toggleAdventCalendar.setChecked(true);

		setUpFont();

		attractionsAdapter = new AttractionsAdapter(getContext());
		// Two columns that scroll vertically; together with the adapter's varied ratios this gives
		// a staggered look.
		StaggeredGridLayoutManager sglm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		attractionRecyclerView.setLayoutManager(sglm);
		attractionRecyclerView.setAdapter(attractionsAdapter);

		toggleBethlehem.setOnCheckedChangeListener((compoundButton, b) -> {
			// A toggle changed while there is no presenter is dropped and is not replayed later.
			if(presenter == null) return;

			presenter.typeToggled(AttractionType.BETHLEHEM, b);
		});

		toggleChristmasTree.setOnCheckedChangeListener((compoundButton, b) -> {
			if(presenter == null) return;

			presenter.typeToggled(AttractionType.TREE, b);
		});

		toggleAdventCalendar.setOnCheckedChangeListener((compoundButton, b) -> {
			if(presenter == null) return;

			presenter.typeToggled(AttractionType.ADVENT_CALENDAR, b);
		});
	}

	private void setUpFont() {
		Typeface centuryGothic = Typeface.createFromAsset(getContext().getAssets(), "fonts/centurygothicbold.ttf");
		bottomSheetTitle.setTypeface(centuryGothic);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		//shrink the height by the status bar height so the sheet fits below it
		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec - statusBarHeight);
	}

	public int getStatusBarHeight() {
		int result = 0;
		// Looks up the system's own status bar dimension by name; if it is not found, the result
		// stays 0 and the sheet is not shortened.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	@Override
	public void updateAttractions(List<AttractionRLM> attractions){
		// The adapter keeps this list and redraws all items.
		attractionsAdapter.setAttractions(attractions);
	}

}
