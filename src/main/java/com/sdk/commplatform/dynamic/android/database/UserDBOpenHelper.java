/*
 * Opens the gamesdk.db SQLite database at schema version 7 and builds or migrates its tables. A
 * new database runs onCreate, which executes every table definition at once. An existing database
 * with an older version runs onUpgrade, which chains the upgradeToN steps from the stored version
 * up to 7. Each step executes SQL strings held by table-definition classes, so the steps must run
 * in ascending order, with each one building on the tables earlier steps left.
 */
package com.sdk.commplatform.dynamic.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sdk.commplatform.dynamic.java.log.Logger;

public class UserDBOpenHelper extends SQLiteOpenHelper
{
    private static final String TAG = "UserDBOpenHelper";

    /**
     * Version 7 must match the last upgradeTo step. Raising it without adding a step and a switch
     * case means a database at version 7 hits no case in onUpgrade.
     */
    public UserDBOpenHelper(Context context)
    {
        this(context, "gamesdk.db", null,
                7);
        Logger.d(TAG, "new UserDBOpenHelper");
    }

    /**
     * A null factory makes SQLiteOpenHelper use the default cursor factory.
     */
    public UserDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                            int version)
    {
        super(context, name, factory, version);
    }

    private void createExtraTables(SQLiteDatabase db)
    {

    }

    private void upgradeTo2(SQLiteDatabase db)
    {
        Logger.d(TAG, "UpdateTo2 db.execSQL(ADInfo.CREATE_TABLE_STR.toString())");
        // Removes AdPicTable before the ad table is created from ADInfo; the statement has no IF
        // EXISTS, so it requires that table to be present.
        db.execSQL("drop table AdPicTable");
        db.execSQL(ADInfo.CREATE_TABLE_STR.toString());
    }

    private void upgradeTo3(SQLiteDatabase db)
    {
        Logger.d(TAG, "Update2To3 db.execSQL(RECORD_DATA_TABLE2.CREATE_TABLE_STR.toString())");
        db.execSQL(RecordDataInfo2.CREATE_TABLE_STR.toString());
        Logger.d(TAG, "Update2To3 db.execSQL(PTInfo.CREATE_SKU_TABLE.toString())");
        // This ALTER runs after the RecordDataInfo2 create, in the same order onCreate uses.
        db.execSQL(RecordDataInfo2.ALTER.toString());
        db.execSQL(ServiceDataInfo.CREATE_SKU_TABLE.toString());
    }

    private void upgradeTo4(SQLiteDatabase db)
    {
        Logger.d(TAG, "Update3To4 db.execSQL(ExtSDKDataInfo.CREATE_TABLE_STR.toString())");
        db.execSQL(ExtSDKDataInfo.CREATE_TABLE_STR_.toString());
    }

    private void upgradeTo5(SQLiteDatabase db)
    {
        Logger.d(TAG, "Update4To5 ExtSDKDataInfo.ALTER.toString()");
        db.execSQL(ExtSDKDataInfo.ALTER.toString());
    }

    private void upgradeTo6(SQLiteDatabase db)
    {
        Logger.d(TAG, "Update5To6 RecordDataInfoEx.CREATE_TABLE_STR.toString()");
        db.execSQL(RecordDataInfoEx.CREATE_TABLE_STR.toString());
    }

    private void upgradeTo7(SQLiteDatabase db)
    {
        Logger.d(TAG, "Update6To7 RecordDataInfoEx.ALTER.toString()");
        db.execSQL(RecordDataInfoEx.ADD_COLUMN_PAYMODE.toString());
        db.execSQL(RecordDataInfoEx.ADD_COLUMN_PROVIDERID.toString());
    }

    /**
     * Declared final, so subclasses cannot change the fresh schema. It uses
     * RecordDataInfoEx.CREATE_FULL_TABLE_STR, whereas upgrades reach version 7 with
     * CREATE_TABLE_STR followed by the two ADD_COLUMN statements.
     */
    @Override
    public final void onCreate(SQLiteDatabase db)
    {
        Logger.d(TAG, "onCreate");
        db.execSQL(ADInfo.CREATE_TABLE_STR.toString());
        db.execSQL(ActiveRecordInfo.CREATE_TABLE_STR.toString());
        db.execSQL(RecordDataInfo.CREATE_TABLE_STR.toString());
        db.execSQL(RecordDataInfo2.CREATE_TABLE_STR.toString());
        db.execSQL(RecordDataInfo2.ALTER.toString());
        db.execSQL(ServiceDataInfo.CREATE_SKU_TABLE.toString());
        db.execSQL(ExtSDKDataInfo.CREATE_TABLE_STR.toString());
        db.execSQL(RecordDataInfoEx.CREATE_FULL_TABLE_STR.toString());
        createExtraTables(db);
    }

    /**
     * Each case lists every step from oldVersion+1 through 7 explicitly; for example, oldVersion 4
     * runs upgradeTo5, upgradeTo6 and upgradeTo7. An oldVersion with no case, such as 7 or above,
     * runs nothing, and newVersion is only logged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Logger.d(TAG, "onUpgrade oldVersion = " + oldVersion);
        Logger.d(TAG, "onUpgrade newVersion = " + newVersion);
        switch (oldVersion)
        {
            case 1:
                upgradeTo2(db);
                upgradeTo3(db);
                upgradeTo4(db);
                upgradeTo5(db);
                upgradeTo6(db);
                upgradeTo7(db);
                break;
            case 2:
                upgradeTo3(db);
                upgradeTo4(db);
                upgradeTo5(db);
                upgradeTo6(db);
                upgradeTo7(db);
                break;
            case 3:
                upgradeTo4(db);
                upgradeTo5(db);
                upgradeTo6(db);
                upgradeTo7(db);
                break;
            case 4:
                upgradeTo5(db);
                upgradeTo6(db);
                upgradeTo7(db);
                break;
            case 5:
                upgradeTo6(db);
                upgradeTo7(db);
                break;
            case 6:
                upgradeTo7(db);
                break;
        }
    }
}
