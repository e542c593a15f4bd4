// Stand-in for the agenda calendar library's com.github.tibolte.agendacalendarview.models.IDayItem:
// one day of the agenda.
package com.github.tibolte.agendacalendarview.models;

import java.util.Date;

public interface IDayItem {
    Date getDate();
}
