/*
 * Generic base for submenus that show a list of selectable entries. Subclasses fill items and
 * selectedItem from player events, may drive visibility with hasMultiple, and call onItemSelected
 * when the user picks an entry. The menu type is fixed at construction and reported through
 * getType.
 */
package app.player2;

import app.components.ComponentType;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.controls.ControlComponent;
import app.controls.ControlsPlayer;

import app.events.ControlEventDispatcher;

import com.jwplayer.pub.api.configuration.PlayerConfig;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemMenu<T> extends MenuViewModel implements ControlComponent {

   private ComponentType menuType;
   protected MutableLiveData<List<T>> items = new MutableLiveData<>();

   protected MutableLiveData<T> selectedItem = new MutableLiveData<>();
   protected MutableLiveData<Boolean> hasMultiple = new MutableLiveData<>();


   public ItemMenu(@NonNull ControlEventDispatcher eventBus, @NonNull ComponentType
         menuType, @NonNull ControlsPlayer player) {
      super(eventBus, player);
      this.menuType = menuType;
   }

   @Override
   public void subscribe(PlayerConfig playerConfig) {
      super.subscribe(playerConfig);
      // Each subscribe starts from an empty list, not null, until the player reports entries.
      items.setValue(new ArrayList<>());
   }

   @CallSuper
   public void onItemSelected(T t) {
      // Overrides must call this, as CallSuper requires.
      closeMenu();
   }

   @Nullable
   public LiveData<T> getSelectedItem() {
      return selectedItem;
   }

   @Nullable
   public LiveData<List<T>> getItems() {
      return items;
   }

   @Override
   public final ComponentType getType() {
      return menuType;
   }

}
