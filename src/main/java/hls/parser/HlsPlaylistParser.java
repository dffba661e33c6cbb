/*
 * Scans HLS playlist lines and turns each EXT-X-DATERANGE and EXT-X-PROGRAM-DATE-TIME tag into an
 * event. parseTags keeps a running time of EXTINF durations added to the caller's start and stamps
 * each tag with it. It then asks parseExtInfDuration for the end of the following segment.
 * parseDate turns ISO 8601 text into a Date, with the formats it tries picked by Android API
 * level.
 */
package hls.parser;

import player.ErrorType;

import android.os.Build;

import androidx.annotation.Nullable;

import app.event.DateRangeEvent;
import app.event.DateRangeTag;
import app.event.ProgramDateTimeEvent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HlsPlaylistParser {

    private final static Pattern extInfPattern = Pattern.compile( "#EXTINF:([\\d\\.]+)\\b" );
    private final static Pattern dateRangePattern = Pattern.compile( "#EXT-X-DATERANGE:(.+)" );
    private final static Pattern programDateTimePattern = Pattern.compile( "#EXT-X-PROGRAM-DATE-TIME:(.+)" );

    private final static TimeZone utcZone = TimeZone.getTimeZone( "UTC" );

    /**
     * Cuts the seconds fraction to three digits and turns a comma into a dot, so ,123456 becomes
     * .123 for the SSS pattern.
     */
    private static String fractionPattern = "[.,]([\\d]{3})[\\d]*";
    private static String zoneSuffix = "Z$";
    private static String utcOffset = "+0000";
    private static String offsetPattern = "([-+][\\d]{2}):([\\d]{2})";

    /**
     * Returns startTime plus the first EXTINF duration at or after index, or startTime plus one if
     * none follows; startTime 10 with #EXTINF:6.006 ahead gives 16.006.
     */
    private static double parseExtInfDuration(List<String> list, int index, double startTime ) {

        double time = startTime + 1;

        for ( int i = index; i < list.size(); i++ ) {

            String line = list.get( i );

            if ( line.startsWith( "#EXTINF" ) ) {

                Matcher matcher = extInfPattern.matcher( line );

                double duration = matcher.find() ? Double.parseDouble(matcher.group( 1 )) : 0;

                time = startTime + duration;

                break;

            }

        }

        return time;

    }

    private static DateRangeEvent parseDateRange(String line, List<String> list, int index, double startTime, ErrorType error ) {

        // Defaults kept when an attribute is absent: the current time, -1 and an empty id.
        Date startDate = new Date();

        double duration = -1;

        Map<String, String> dict = new HashMap<>();

        String id = "";

        Matcher matcher = dateRangePattern.matcher( line );

        if ( matcher.find() ) {

            String attrs = matcher.group( 1 );

            // split on commas and equals signs that are not inside quoted values
            for ( String pair : attrs.split( ",(?=([^\"]*\"[^\"]*\")*[^\"]*$)" ) ) {

                String[] components = pair.split( "=(?=([^\"]*\"[^\"]*\")*[^\"]*$)" );

                String key = components[ 0 ];

                // Strips one leading and one trailing quote, so ID="ad1" gives key ID and value
                // ad1; a pair with no = gets an empty value.
                String value = (components.length > 1) ? components[ 1 ].replaceAll( "^\"", "" ).replaceAll( "\"$", "" ) : "";

                // Every attribute goes into the map; a repeated key keeps its last value, as do
                // the fields set below.
                dict.put( key, value );

                if ( key.equals( "ID" ) ) {
                    id = value;
                }

                if ( key.equals( "START-DATE" ) ) {
                    startDate = parseDate( value );
                }

                if ( key.equals( "PLANNED-DURATION" ) ) {
                    duration = Double.parseDouble( value );
                }

            }

        }

        // The tag line is not an EXTINF, so the search starting there finds the following segment.
        double timeOffset = parseExtInfDuration( list, index, startTime );

        return new DateRangeEvent( error, dict, line, startTime, timeOffset, id, startDate, duration );

    }

    /**
     * Returns null when none of the formats can read the text.
     */
    @Nullable
    private static Date parseDate( String iso8601 ) {

        String sanitized = iso8601.replaceAll( fractionPattern, ".$1" );

        int version = Build.VERSION.SDK_INT;

        // Before API N, offsets are rewritten to the +hhmm form the Z letter reads, because the X
        // formats are only added from N on. For example, +05:30 becomes +0530 and a final Z
        // becomes +0000.
        if ( version < Build.VERSION_CODES.N ) {

            sanitized = sanitized
                    .replaceAll( offsetPattern, "$1$2" )
                    .replaceAll( zoneSuffix, utcOffset );

        }

        // The first format that parses wins. The zoneless one comes last because parse accepts a
        // leading match and ignores trailing text.
        List<DateFormat> formats = new ArrayList<>();

        formats.add( new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ssZ" ) );

        if ( version >= Build.VERSION_CODES.N ) {
            formats.add( new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ssX" ) );
        }

        formats.add( new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss.SSSZ" ) );

        if ( version >= Build.VERSION_CODES.N ) {
            formats.add( new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss.SSSXXX" ) );
        }

        formats.add( new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss" ) );

        // Text with no zone is therefore read as UTC.
        for ( DateFormat formatter : formats ) {
            formatter.setTimeZone( utcZone );
        }

        for ( DateFormat formatter : formats ) {

            try {
                return formatter.parse( sanitized );
            }
            catch ( ParseException ignored ) {
            }

        }

        return null;

    }

    public static List<DateRangeTag> parseTags( List<String> list, ErrorType error, double startTime ) {

        List<DateRangeTag> tags = new ArrayList<>();

        double time = startTime;

        for ( int i = 0; i < list.size(); i++ ) {

            String line = list.get( i );

            // EXTINF lines before a tag count toward its time. With startTime 0, the lines
            // EXTINF:4, a URI, a DATERANGE tag and EXTINF:6 stamp the tag at 4 with an offset of
            // 10.
            if ( line.startsWith( "#EXTINF" ) ) {

                Matcher matcher = extInfPattern.matcher( line );

                double duration = matcher.find() ? Double.parseDouble(matcher.group( 1 )) : 0;

                time += duration;

            }

            if ( line.startsWith( "#EXT-X-DATERANGE" ) ) {

                DateRangeEvent dr = parseDateRange( line, list, i, time, error );

                tags.add( dr );

            }

            if ( line.startsWith( "#EXT-X-PROGRAM-DATE-TIME" ) ) {

                // Kept when the text does not match or cannot be parsed.
                Date startDate = new Date();

                Matcher matcher = programDateTimePattern.matcher( line );

                if ( matcher.find() ) {

                    String iso8601 = matcher.group( 1 );

                    Date date = parseDate( iso8601 );

                    if ( date != null ) {
                        startDate = date;
                    }

                }

                double timeOffset = parseExtInfDuration( list, i, time );

                ProgramDateTimeEvent pd = new ProgramDateTimeEvent( error, line, time, timeOffset, startDate );

                tags.add( pd );

            }

        }

        return tags;

    }

}
