/*
 * Holds the commands the poll loop cycles through and the set of reply finders that the parser
 * tries against incoming text. addCommand and removeCommand keep both collections in step, and
 * popCommand hands out the list's entries round robin. clear empties only the command list and
 * leaves the finder set as it is.
 */
package us.tallerio.zus.obd.data.ble;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommandQueue {
    /**
     * Duplicates are allowed, so adding the same command twice makes it come up twice per round.
     */
    private List<ScheduledCommand> commands = new ArrayList<>();
    private Set<DataFinder> dataFinders = new HashSet<>();

    private int popIndex = 0;

    public void addCommand(ScheduledCommand command) {
        command.setSendTime(System.currentTimeMillis() + command.getInterval());
        commands.add(command);

        dataFinders.add(command.getDataFinder());
    }

    public void addDataFinder(DataFinder finder) {
        dataFinders.add(finder);
    }

    private void sortCommands() {
        Collections.sort(commands);
    }

    /**
     * 按顺序轮流返回下一条命令
     */
    @Nullable
    public ScheduledCommand popCommand() {
        if (commands.size() == 0) {
            return null;
        }
        // popIndex is increased before use, so with ten commands the first call returns index 1
        // and index 0 comes up on the tenth call.
        popIndex++;
        return commands.get(popIndex % commands.size());
    }

    private void rescheduleCommand(ScheduledCommand command, long currentTimeMillis) {
        command.setSendTime(currentTimeMillis + command.getInterval());
        sortCommands();
    }

    public void removeCommand(ScheduledCommand command) {
        List<ScheduledCommand> temp = new ArrayList<>();
        for (ScheduledCommand cmd : commands) {
            if (!cmd.equals(command)) {
                temp.add(cmd);
            }
        }
        commands = new ArrayList<>(temp);

        dataFinders.remove(command.getDataFinder());
    }

    public Set<DataFinder> getDataFinderSet() {
        return dataFinders;
    }

    public void clear() {
        this.commands.clear();
    }
}
