/*
 * Shows attractions in a list of cards, each with a title, an image whose height depends on its
 * position, and an icon for its type. BottomSheet passes each new filtered list in through
 * setAttractions, which replaces the whole list and redraws every item. Tapping a card opens the
 * detail screen for that attraction, passing its id. The images are read from the app's bundled
 * assets by image name.
 */
package hardcode.christmascamera.view.bottomsheet;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import hardcode.christmascamera.R;
import hardcode.christmascamera.detail.DetailActivity;
import hardcode.christmascamera.model.AttractionRLM;
import hardcode.christmascamera.model.AttractionType;
import hardcode.christmascamera.view.attractionimageview.AttractionImageView;

import java.util.ArrayList;
import java.util.List;

public class AttractionsAdapter extends RecyclerView.Adapter<AttractionsAdapter.ViewHolder>{

	/**
	 * Starts empty, so the adapter shows no items until the first setAttractions call.
	 */
	private List<AttractionRLM> shownAttractionsList = new ArrayList<>();
	/**
	 * Used both to load images and to start the detail screen, so it has to be able to start
	 * activities.
	 */
	private Context context;

	public AttractionsAdapter(Context context){
		this.context = context;
	}

	@Override
	public AttractionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View photoView = LayoutInflater.from(parent.getContext())
			.inflate(R.layout.attractions_item, parent, false);

		ViewHolder viewHolder = new ViewHolder(photoView);

		// The position is looked up at click time, because this holder gets rebound to other items
		// after creation. A holder whose item is being removed or changed has no position, and its
		// tap is ignored.
		photoView.setOnClickListener(view -> {
			if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
			AttractionRLM chosenAttraction = shownAttractionsList.get(viewHolder.getAdapterPosition());
			Intent openDetailsIntent = new Intent(context, DetailActivity.class);
			// The detail screen gets only the id under this key, so it has to load the attraction
			// itself.
			openDetailsIntent.putExtra("ATTRACTION_ID", chosenAttraction.getId());
			context.startActivity(openDetailsIntent);
		});

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(AttractionsAdapter.ViewHolder holder, int position) {
		AttractionRLM thisAttraction = shownAttractionsList.get(position);
		holder.title.setText(thisAttraction.getName());
		// Ratios repeat in a cycle of three by position: positions 0, 3, 6 get 0.8, positions 1,
		// 4, 7 get 1, and positions 2, 5, 8 get 1.2. For example, position 4 gives 4 % 3 = 1, so
		// it is square. In the two-column staggered grid this gives neighbouring cards different
		// heights. Positions are never negative, so the default branch is not reached.
		switch(position % 3){
			case 0:
				holder.image.setWidthHeightRatio(ImageProportions.RATIO_SMALL);
				break;
			case 1:
				holder.image.setWidthHeightRatio(ImageProportions.RATIO_SQUARE);
				break;
			case 2:
				holder.image.setWidthHeightRatio(ImageProportions.RATIO_LARGE);
				break;
			default:
				holder.image.setWidthHeightRatio(ImageProportions.RATIO_SQUARE);
				break;
		}

		// The URI points into the app's assets folder, so the image name must match a file under
		// attraction_images there.
		Glide.with(context)
			.asBitmap()
			.load(Uri.parse("file:///android_asset/attraction_images/" + thisAttraction.getImageName()))
			.into(holder.image);

		// The tree icon is the fallback for every type other than Bethlehem and advent calendar.
		int typeIcon = R.drawable.ic_type_tree;
		if(thisAttraction.getType() == AttractionType.BETHLEHEM){
			typeIcon = R.drawable.ic_type_bethlehem;
		}else if(thisAttraction.getType() == AttractionType.ADVENT_CALENDAR){
			typeIcon = R.drawable.ic_type_calendar;
		}

		holder.type.setImageResource(typeIcon);
	}

	@Override
	public int getItemCount() {
		return shownAttractionsList.size();
	}

	/**
	 * Looks up the three child views once per inflated card, so rebinding does not search the
	 * layout again.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder{
		public AttractionImageView image;
		public TextView title;
		public ImageView type;
		public View parentView;

		public ViewHolder(View photoView){
			super(photoView);

			parentView = photoView;
			image = photoView.findViewById(R.id.attractionImage);
			title = photoView.findViewById(R.id.title);
			type = photoView.findViewById(R.id.imageType);
		}
	}

	/**
	 * Keeps the given list itself rather than a copy, and marks every item as changed.
	 */
	void setAttractions(List<AttractionRLM> attractions){
		this.shownAttractionsList = attractions;
		notifyDataSetChanged();
	}

	private void applyAndAnimateRemovals(List<AttractionRLM> newAttractions) {
		for (int i = shownAttractionsList.size() - 1; i >= 0; i--) {
			final AttractionRLM attractionRLM = shownAttractionsList.get(i);
			if (!newAttractions.contains(attractionRLM)) {
				removeItem(i);
			}
		}
	}

	private void applyAndAnimateAdditions(List<AttractionRLM> newAttractions) {
		for (int i = 0, count = newAttractions.size(); i < count; i++) {
			final AttractionRLM attractionRLM = newAttractions.get(i);
			if (!shownAttractionsList.contains(attractionRLM)) {
				addItem(i, attractionRLM);
			}
		}
	}

	private void applyAndAnimateMovedItems(List<AttractionRLM> newAttractions) {
		for (int toPosition = newAttractions.size() - 1; toPosition >= 0; toPosition--) {
			final AttractionRLM attractionRLM = newAttractions.get(toPosition);
			final int fromPosition = shownAttractionsList.indexOf(attractionRLM);
			if (fromPosition >= 0 && fromPosition != toPosition) {
				moveItem(fromPosition, toPosition);
			}
		}
	}

	private AttractionRLM removeItem(int position) {
		final AttractionRLM attractionRLM = shownAttractionsList.remove(position);
		notifyItemRemoved(position);
		return attractionRLM;
	}

	private void addItem(int position, AttractionRLM attractionRLM) {
		shownAttractionsList.add(position, attractionRLM);
		notifyItemInserted(position);
	}

	private void moveItem(int fromPosition, int toPosition) {
		final AttractionRLM attractionRLM = shownAttractionsList.remove(fromPosition);
		shownAttractionsList.add(toPosition, attractionRLM);
		notifyItemMoved(fromPosition, toPosition);
	}
}
