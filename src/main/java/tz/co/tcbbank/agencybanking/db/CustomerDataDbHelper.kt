/*
 * Stores captured customer onboarding data in a local SQLite database with two tables. The
 * customer table holds personal, birthplace, residence, contact and ID details, plus path and
 * image columns for the ID, photo and signature. The rim table pairs a name and msisdn with a
 * rimNo. SQLiteOpenHelper calls onCreate the first time the file is opened, and calls onUpgrade or
 * onDowngrade when the stored version differs from DATABASE_VERSION. Both of those paths drop and
 * recreate both tables, so any rows saved on the device are lost whenever the version number
 * changes in either direction.
 */
package tz.co.tcbbank.agencybanking.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class CustomerDataDbHelper(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
    override fun onCreate(db: SQLiteDatabase) {
        // Every column except _id is TEXT, so values such as dob or monthlyIncome are kept as
        // strings and any parsing is left to whoever reads them. Declaring _id as INTEGER PRIMARY
        // KEY makes it the rowid, so an insert without an _id gets one assigned automatically.
        db.execSQL(
                "CREATE TABLE customer ("
                        + "_id INTEGER PRIMARY KEY,"
                        + "accountType TEXT,"
                        + "title TEXT,"
                        + "firstName TEXT,"
                        + "middleName TEXT,"
                        + "lastName TEXT,"
                        + "nationality TEXT,"
                        + "gender TEXT,"
                        + "marital TEXT,"
                        + "employmentStatus TEXT,"
                        + "monthlyIncome TEXT,"
                        + "occupation TEXT,"
                        + "incomeSource TEXT,"
                        + "chequeNumber TEXT,"
                        + "dob TEXT,"

                        + "birthRegion TEXT,"
                        + "birthDistrict TEXT,"
                        + "birthArea TEXT,"

                        + "residenceRegion TEXT,"
                        + "residenceDistrict TEXT,"
                        + "residenceArea TEXT,"
                        + "residenceHouseNo TEXT,"
                        + "postalAddress TEXT,"

                        + "phoneNumber TEXT,"
                        + "otherPhoneNumber TEXT,"
                        + "emailAddress TEXT,"
                        + "idType TEXT,"
                        + "idPath TEXT,"
                        + "dpPath TEXT,"
                        + "signaturePath TEXT,"
                        + "idImg TEXT,"
                        + "dpImg TEXT,"
                        + "signatureImg TEXT"
                        + ")"
        )

        db.execSQL(
                "CREATE TABLE rim ("
                        + "_id INTEGER PRIMARY KEY,"
                        + "name TEXT,"
                        + "msisdn TEXT,"
                        + "rimNo TEXT"
                        + ")"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS customer")
        db.execSQL("DROP TABLE IF EXISTS rim")

        // Calling onCreate after the drops rebuilds the schema, so the database never stays
        // without its tables after a version change.
        onCreate(db)
    }

    /**
     * Routing downgrades through onUpgrade replaces SQLiteOpenHelper's default downgrade
     * behaviour, which throws; the tables are wiped and rebuilt instead.
     */
    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        onUpgrade(db, oldVersion, newVersion)
    }

    companion object {
        // If you change the database schema, you must increment the database version.
        const val DATABASE_VERSION = 3
        const val DATABASE_NAME = "CustomerData.db"
    }
}
