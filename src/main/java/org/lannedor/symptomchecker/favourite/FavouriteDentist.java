package org.lannedor.symptomchecker.favourite;

/**
 * A container class for FavouriteDentist object
 * which is to be stored to or read from database
 *
 */

public class FavouriteDentist {
    
    String mId;
    String mIaid;
    String mName;
    String mPhotoUrl;
    String mSpecialty;
    
    /**
     * @param id identification number
     * @param name dentist's name
     * @param photoUrl dentist's photo url
     * @param specialty dentist's specialty
     */
    public FavouriteDentist(final String id, final String iaid, final String name, final String photoUrl, final String specialty) {
        this.mId = id;
        this.mIaid = iaid;
        this.mName = name;
        this.mPhotoUrl = photoUrl;
        this.mSpecialty = specialty;
    }
    
    public String getId() {
        return mId;
    }
    
    public String getIaid() {
        return mIaid;
    }
    
    public String getName() {
        return mName;
    }
    
    public String getPhotoUrl() {
        return mPhotoUrl;
    }
    
    public String getSpecialty() {
        return mSpecialty;
    }
    
    @Override
    public String toString() {
        return mName;
    }
}
