/*
 * Keeps which attraction types are switched on and turns them into a database query for the
 * matching attractions. Attaching a view opens a database instance and fills the view at once.
 * Each toggle updates the map and pushes a fresh query result to the view. Detaching closes the
 * instance, so queries only run between attach and detach.
 */
package hardcode.christmascamera.view.bottomsheet;

import android.util.Log;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import hardcode.christmascamera.model.AttractionRLM;
import hardcode.christmascamera.model.AttractionType;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BottomSheetPresenter extends MvpBasePresenter<BottomSheetView>{
	private static String TAG = "BottomSheetPresenter";
	private Realm realm;

	/**
	 * All three types start enabled, matching the toggles checked in BottomSheet.init.
	 */
	private Map<AttractionType, Boolean> typesToShow = new HashMap<>();

	BottomSheetPresenter() {
		typesToShow.put(AttractionType.BETHLEHEM, true);
		typesToShow.put(AttractionType.TREE, true);
		typesToShow.put(AttractionType.ADVENT_CALENDAR, true);
	}

	@Override
	public void attachView(BottomSheetView view) {
		super.attachView(view);
		realm = Realm.getDefaultInstance();

		// initial fill
		setAttractions(getAttractionsToShow());
	}

	/**
	 * Each attach opens a new instance and queries it afresh, so the one opened here is closed.
	 */
	@Override
	public void detachView() {
		super.detachView();
		realm.close();
	}

	void setAttractions(List<AttractionRLM> attractions) {
		// Without an attached view, the result is dropped.
		if(isViewAttached()){
			getView().updateAttractions(attractions);
		}
	}

	void typeToggled(AttractionType attractionType, boolean checked){
		typesToShow.put(attractionType, checked);
		setAttractions(getAttractionsToShow());

		Log.i(TAG, "Bethlehem: " + typesToShow.get(AttractionType.BETHLEHEM) +
			", Trees: " + typesToShow.get(AttractionType.TREE));
	}

	private List<AttractionRLM> getAttractionsToShow(){
		Integer[] typeIdsToShow = getValuesArray();

		// With every type switched off, the database is not queried at all and an empty list is
		// returned.
		if(typeIdsToShow.length == 0) return new ArrayList<>();
		// Compares the stored numeric type column against the enabled ids. It needs the instance
		// opened in attachView, so it must not run before attach.
		return realm.where(AttractionRLM.class).in("typeRaw", typeIdsToShow).findAll();
	}

	//numeric types of all enabled entries
	private Integer[] getValuesArray() {
		List<Integer> lst = new ArrayList<>();
		// The map's iteration order is unspecified, so the ids come out in any order, which does
		// not affect the query.
		for (Map.Entry<AttractionType, Boolean> entry : typesToShow.entrySet()) {
			if(entry.getValue()){
				lst.add(AttractionRLM.getNumericType(entry.getKey()));
			}
		}

		// List<Integer> to Integer[]
		return lst.toArray(new Integer[lst.size()]);
	}

}
