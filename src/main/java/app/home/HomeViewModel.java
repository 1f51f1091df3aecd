package app.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Shared by the home fragments: the menu code a banner asks to open, and whether banners slide.
 */
public class HomeViewModel extends ViewModel {
    private final MutableLiveData<String> link = new MutableLiveData<>();
    private final MutableLiveData<Boolean> autoSlide = new MutableLiveData<>();

    public LiveData<String> getLink() { return link; }

    public void setLink(String code) { link.setValue(code); }

    public LiveData<Boolean> getAutoSlide() { return autoSlide; }

    public void setAutoSlide(Boolean active) { autoSlide.setValue(active); }
}
