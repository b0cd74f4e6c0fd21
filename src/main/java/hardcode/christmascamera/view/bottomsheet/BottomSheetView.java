/*
 * Contract through which the presenter hands the filtered attractions to the panel.
 */
package hardcode.christmascamera.view.bottomsheet;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import hardcode.christmascamera.model.AttractionRLM;

import java.util.List;

interface BottomSheetView extends MvpView{

	void updateAttractions(List<AttractionRLM> attractions);
}
