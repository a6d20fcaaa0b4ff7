/*
 * Supplies a RecyclerView with profile thumbnails for a list of likes, each showing a photo, the
 * name with age, a distance or location, and small online, verified, pro and gender badges. One
 * app-wide setting picks either the circular or the square thumbnail layout, and the same setting
 * decides which photo field the holder fills and which one binding uses. Photos load through
 * Glide, and a progress bar stays visible until the load succeeds or fails; the gender badge
 * appears only then. Taps on a row go to an optional ItemClickListener along with the item and its
 * bound position.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mikhaellopez.circularimageview.CircularImageView;

import veldelix.nearchat.meet.R;
import veldelix.nearchat.meet.aDatpp.AppDatMain;

import java.util.List;

import model.LikeItem;

public class LikesAdapter extends RecyclerView.Adapter<LikesAdapter.ProfileViewHolder> {
        /**
         * Both thumbnail layouts use the id photo_image; only the field that matches the current
         * photo setting is filled, and the other stays null.
         */
        public class ProfileViewHolder extends RecyclerView.ViewHolder {
            public ImageView photoImageSquare;
            public CircularImageView photoImage, genderImage, onlineImage, verifiedImage, proImage;
            public TextView titleLabel, subtitleLabel;
            public MaterialRippleLayout parentLayout;
            public ProgressBar progressBar;

            public ProfileViewHolder(View view) {
                super(view);
                parentLayout = (MaterialRippleLayout) view.findViewById(R.id.parent);
                // This check must give the same answer as the ones in onCreateViewHolder and
                // onBindViewHolder, otherwise binding reads the null photo field.
                if(AppDatMain.getInstance().useCirclePhotos())
                    photoImage = (CircularImageView) view.findViewById(R.id.photo_image);
                else
                    photoImageSquare = (ImageView) view.findViewById(R.id.photo_image);

                onlineImage = (CircularImageView) view.findViewById(R.id.online_image);
                verifiedImage = (CircularImageView) view.findViewById(R.id.verified_image);
                proImage = (CircularImageView) view.findViewById(R.id.pro_image);
                genderImage = (CircularImageView) view.findViewById(R.id.gender_image);
                titleLabel = (TextView) view.findViewById(R.id.title_label);
                subtitleLabel = (TextView) view.findViewById(R.id.subtitle_label);
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            }
        }
        private Context context;
        /**
         * Stored by reference; the count and every bind read it directly.
         */
        private List<LikeItem> profiles;

        /**
         * Receives the clicked view, the bound item and the position the item had when it was
         * bound.
         */
        public interface ItemClickListener {
            void onItemClick(View view, LikeItem item, int pos);
        }
        private ItemClickListener clickListener;

        public LikesAdapter(Context mContext, List<LikeItem> profiles) {
            this.context = mContext;
            this.profiles = profiles;
        }

        @Override
        public LikesAdapter.ProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = null;
            if(AppDatMain.getInstance().useCirclePhotos())
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_thumbnail_circle, parent, false);
            else
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_thumbnail_square, parent, false);
            return new ProfileViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final LikesAdapter.ProfileViewHolder holder, final int position) {
            final LikeItem like = profiles.get(position);

            // The subtitle and badges are hidden and the spinner shown first, because holders are
            // reused and would otherwise keep the previous profile's state.
            holder.subtitleLabel.setVisibility(View.GONE);
            holder.onlineImage.setVisibility(View.GONE);
            holder.verifiedImage.setVisibility(View.GONE);
            holder.proImage.setVisibility(View.GONE);
            holder.genderImage.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            ImageView photoImage = AppDatMain.getInstance().useCirclePhotos() ? holder.photoImage : holder.photoImageSquare;
            photoImage.setVisibility(View.VISIBLE);

            // A null or empty URL skips Glide and shows the default photo at once.
            if (like.getPhotoUrl() != null && like.getPhotoUrl().length() > 0) {
                ImageView image = AppDatMain.getInstance().useCirclePhotos() ? holder.photoImage : holder.photoImageSquare;
                ProgressBar progress = holder.progressBar;
                // Both callbacks hide the spinner and show the gender badge only for values below
                // 3; returning false lets Glide continue with its own handling of the result.
                Glide.with(context).load(like.getPhotoUrl()).listener(new RequestListener<String, GlideDrawable>(){

                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource){
                                progress.setVisibility(View.GONE);
                                // On a failed load the default photo is set here.
                                image.setImageResource(R.drawable.profile_default_photo);
                                image.setVisibility(View.VISIBLE);
                                if (like.getGender() < 3) {
                                    holder.genderImage.setVisibility(View.VISIBLE);
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFirstResource, boolean isFromMemoryCache){
                                progress.setVisibility(View.GONE);
                                image.setVisibility(View.VISIBLE);
                                if (like.getGender() < 3) {
                                    holder.genderImage.setVisibility(View.VISIBLE);
                                }
                                return false;
                            }
                        })
                        .into(image);
            } else {
                holder.progressBar.setVisibility(View.GONE);

                if (like.getGender() < 3) {
                    holder.genderImage.setVisibility(View.VISIBLE);
                }

                if(AppDatMain.getInstance().useCirclePhotos()) {
                    holder.photoImage.setVisibility(View.VISIBLE);
                    holder.photoImage.setImageResource(R.drawable.profile_default_photo);
                }
                else {
                    holder.photoImageSquare.setVisibility(View.VISIBLE);
                    holder.photoImageSquare.setImageResource(R.drawable.profile_default_photo);
                }
            }

            // An age of 0 is treated as unknown, so the title is just the name; with age 25 the
            // title is the name followed by ", 25".
            if (like.getAge() != 0) {
                holder.titleLabel.setText(like.getFullname() + ", " + Integer.toString(like.getAge()));
            } else {
                holder.titleLabel.setText(like.getFullname());
            }

            // Gender 0 shows the male icon, 1 the female icon, and 2 or any negative value the
            // secret icon; 3 and above keep the badge hidden.
            if (like.getGender() < 3) {
                switch (like.getGender()) {
                    case 0:
                        holder.genderImage.setImageResource(R.drawable.ic_gender_male);
                        break;
                    case 1:
                        holder.genderImage.setImageResource(R.drawable.ic_gender_female);
                        break;
                    default:
                        holder.genderImage.setImageResource(R.drawable.ic_gender_secret);
                        break;
                }
            }

            // A positive distance wins over the location text and is printed with one decimal in
            // the default locale, so 3.27 becomes "3.3 km"; with neither, the subtitle stays
            // hidden.
            if (like.getDistance() > 0.0) {
                holder.subtitleLabel.setVisibility(View.VISIBLE);
                holder.subtitleLabel.setText(String.format("%.1f km", like.getDistance()));
            } else if (like.getLocation().length() > 0) {
                holder.subtitleLabel.setVisibility(View.VISIBLE);
                holder.subtitleLabel.setText(like.getLocation());
            } else {
                holder.subtitleLabel.setVisibility(View.GONE);
            }

            if (like.isOnline()) {
                holder.onlineImage.setVisibility(View.VISIBLE);
            } else {
                holder.onlineImage.setVisibility(View.GONE);
            }

            if (like.isVerified()) {
                holder.verifiedImage.setVisibility(View.VISIBLE);
            } else {
                holder.verifiedImage.setVisibility(View.GONE);
            }

            if (like.isPro()) {
                holder.proImage.setVisibility(View.VISIBLE);
            } else {
                holder.proImage.setVisibility(View.GONE);
            }

            // Rebuilt on each bind with this item and position, and does nothing while no listener
            // has been set.
            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) clickListener.onItemClick(view, like, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return profiles.size();
        }

        /**
         * May be set after rows are bound, since clicks read the field when they happen.
         */
        public void setOnItemClickListener(final ItemClickListener listener) {
            this.clickListener = listener;
        }
}
