/*
 * Room entity for the table kyVisitor, holding one visitor row keyed by a non-null uid and a
 * single token string that may be null. Getters and setters let Room read and write both columns.
 */
package user.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.lanrenex.datasource.repository.db.configuration.DbConfigMarker;

@Entity(tableName = "kyVisitor")
public class UserVisitor implements DbConfigMarker {

    private static final long serialVersionUID = -1168053401773746795L;

    @NonNull
    @PrimaryKey
    private String uid;
    private String token;

    @NonNull
    public String getUid() {
        return uid;
    }

    public void setUid(@NonNull String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
